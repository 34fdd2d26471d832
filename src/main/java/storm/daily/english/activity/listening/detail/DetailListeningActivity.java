/*
 * Plays one listening lesson and records it on exit. onCreate reads the lesson from the intent,
 * fills name and transcript, mounts the quiz fragment and calls initPlayer, which prepares the
 * audio asynchronously; until onPrepared sets isPrepared, play is disabled and seeks are ignored.
 * While the audio plays, updateProgress reposts itself on handler to move the seek bar, and pause,
 * completion, onPause and onDestroy stop it, the last one also releasing the player.
 */
package storm.daily.english.activity.listening.detail;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.fragment.QuizzesFragment;
import storm.daily.english.model.ItemListening;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.TrackerUtils;

/**
 * One listening lesson: its name, an audio player on the lesson's audio, the transcript and the
 * quiz. Leaving the screen marks the lesson done, stores it and hands it back to the list under
 * "ITEM_LISTENING".
 */
public class DetailListeningActivity extends BaseActivity {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTranscript)
    TextView tvTranscript;
    @BindView(R.id.imgPlay)
    ImageView imgPlay;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.tvDuration)
    TextView tvDuration;

    ItemListening itemListening;
    MediaPlayer mediaPlayer;
    /**
     * Set in onPrepared and never cleared; the click, seek, progress and onPause paths all check
     * it before touching the player.
     */
    boolean isPrepared = false;
    Handler handler = new Handler();

    /**
     * Moves the seek bar and the position text along while the audio plays.
     */
    Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && isPrepared) {
                int position = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(position);
                tvPosition.setText(formatTime(position));
                // Reposting only while playing lets the loop end by itself one tick after a pause,
                // even if a callback was already queued.
                if (mediaPlayer.isPlaying()) {
                    handler.postDelayed(this, 500);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_listening);
        ButterKnife.bind(this);
        // The caller must put the lesson here; the lines below read it without a null check.
        itemListening = (ItemListening) getIntent().getSerializableExtra("PREF_ITEM_LISTENING");

        tvTitle.setText("LISTENING");
        tvName.setText(itemListening.getName());
        // The content is built as HTML with "</br>" breaks and one link per word.
        tvTranscript.setText(Html.fromHtml(itemListening.getContent().replace("</br>", "<br>")));

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameQuizzes, QuizzesFragment.newInstance(itemListening))
                .commit();

        initPlayer();
        TrackerUtils.trackerScreen(DetailListeningActivity.class.getSimpleName());
    }

    private void initPlayer() {
        // Play stays disabled until onPrepared, so a tap before the audio is ready cannot reach
        // the player.
        imgPlay.setEnabled(false);
        tvPosition.setText(formatTime(0));
        tvDuration.setText(formatTime(0));
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                // The duration is in milliseconds, so seek bar progress, seekTo and formatTime all
                // share that unit.
                seekBar.setMax(mp.getDuration());
                tvDuration.setText(formatTime(mp.getDuration()));
                imgPlay.setEnabled(true);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the display returns to 0:00; a later start plays from the beginning, since
                // a completed MediaPlayer restarts there.
                handler.removeCallbacks(updateProgress);
                imgPlay.setImageResource(android.R.drawable.ic_media_play);
                seekBar.setProgress(0);
                tvPosition.setText(formatTime(0));
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.e("DetailListening", "onError " + what + " " + extra);
                // Returning true marks the error as handled, so MediaPlayer does not then call the
                // completion listener.
                return true;
            }
        });
        try {
            // If the source cannot be set or preparation cannot start, the exception is logged and
            // reported, and the screen stays with a disabled play button and 0:00 times.
            mediaPlayer.setDataSource(Constants.resolveUrl(itemListening.getAudio()));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.e("DetailListening", e.toString());
            TrackerUtils.logException(e);
        }

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPrepared) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    // Removing the queued callback stops the loop at once instead of after the
                    // next tick.
                    handler.removeCallbacks(updateProgress);
                    imgPlay.setImageResource(android.R.drawable.ic_media_play);
                } else {
                    mediaPlayer.start();
                    imgPlay.setImageResource(android.R.drawable.ic_media_pause);
                    handler.post(updateProgress);
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out the setProgress calls made by updateProgress and
                // onCompletion, which would otherwise seek the player to where it already is.
                if (fromUser && isPrepared) {
                    mediaPlayer.seekTo(progress);
                    tvPosition.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Milliseconds as m:ss, e.g. 75000 gives "1:15".
     */
    static String formatTime(int millis) {
        // Integer division drops leftover milliseconds, and minutes are not capped at 60: 3725000
        // gives 62:05.
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        return minutes + ":" + (seconds < 10 ? "0" + seconds : seconds);
    }

    /**
     * Leaving marks the lesson done (result 1), stores it, and returns it to the list, which reads
     * the result back and updates the category's progress.
     */
    @Override
    public void onBackPressed() {
        itemListening.setResult(1);
        DatabaseHandler.updateListening(itemListening);
        Intent data = new Intent();
        data.putExtra("ITEM_LISTENING", itemListening);
        // The result must be set before super.onBackPressed finishes the activity, or the list
        // would receive nothing.
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isPlaying is asked only of an existing, prepared player; the play icon is restored so
        // the paused audio can be resumed with one tap.
        if (mediaPlayer != null && isPrepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(updateProgress);
            imgPlay.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    @Override
    protected void onDestroy() {
        // Callbacks go first so a queued tick cannot reach a released player; nulling the field
        // makes any later check in updateProgress stop.
        handler.removeCallbacks(updateProgress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
