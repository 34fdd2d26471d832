package storm.daily.english.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import storm.daily.english.model.ItemCard;

/**
 * Plays card sounds from the assets and sounds kept in the app's files under a key. One player is
 * used at a time: starting a sound stops the one before.
 */
public class AudioUtils {

    private static AudioUtils instance;
    private MediaPlayer mediaPlayer;

    public static AudioUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AudioUtils();
        }
        return instance;
    }

    /**
     * The file kept for a key, e.g. files/sounds/game_sound_good_job.
     */
    private static File getFileForKey(Context context, String key) {
        return new File(new File(context.getFilesDir(), "sounds"), key);
    }

    /**
     * Plays the sound kept under key when it was already downloaded; otherwise downloads url on a
     * background thread and keeps it under key for later calls. A null or empty url with no kept
     * file does nothing.
     */
    public void downloadAndPlayUrlAudioWithoutDialogForKey(Context context, final String key, final String url) {
        final File file = getFileForKey(context, key);
        if (file.exists()) {
            playFile(file);
            return;
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(file.getPath() + ".tmp");
                try {
                    file.getParentFile().mkdirs();
                    InputStream input = new URL(Constants.resolveUrl(url)).openStream();
                    OutputStream output = new FileOutputStream(tmp);
                    byte[] data = new byte[4096];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.close();
                    input.close();
                    // Renamed only when complete, so a broken download is never played.
                    tmp.renameTo(file);
                    LogUtils.d("devlog", "sound " + key + " saved");
                } catch (Exception e) {
                    tmp.delete();
                    LogUtils.e("devlog", "sound " + key + " " + e);
                }
            }
        }).start();
    }

    /**
     * Plays the card's sound from the assets, "sound/" + itemCard.getSound() + ".wav".
     */
    public void playAudioAssets(Context context, ItemCard itemCard, MediaPlayer.OnCompletionListener onCompletionListener) {
        releaseAudio();
        try {
            AssetFileDescriptor descriptor = context.getAssets().openFd("sound/" + itemCard.getSound() + ".wav");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            LogUtils.e("devlog", "playAudioAssets " + itemCard.getSound() + " " + e);
            releaseAudio();
        }
    }

    private void playFile(File file) {
        releaseAudio();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file.getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            LogUtils.e("devlog", "play " + file.getName() + " " + e);
            releaseAudio();
        }
    }

    /**
     * Stops the sound still playing, so the next one starts at once.
     */
    public void resetComplete() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public void releaseAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
