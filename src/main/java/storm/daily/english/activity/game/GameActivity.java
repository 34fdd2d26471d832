/*
 * Runs a spelling round over a lesson's cards. onCreate sets up two LetterAdapter grids over the
 * shared letterList and answerList, then showCard fills them for the card at index. Taps move the
 * same ItemLetter objects between the two lists by changing their status. When the answer holds as
 * many letters as the word, checkAnswer grades it, stores a right answer through DatabaseHandler
 * and EventBus, and after a delay either shows the next card or hands both tallies to
 * ResultActivity. onDestroy clears the handler so no delayed step runs after the screen is gone.
 */
package storm.daily.english.activity.game;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.result.ResultActivity;
import storm.daily.english.model.GameStatus;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemLetter;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.ItemSubTopic;
import storm.daily.english.model.MessageEvent;
import storm.daily.english.utils.AudioUtils;
import storm.daily.english.utils.TrackerUtils;

/**
 * Spelling game over the cards of one lesson (the "ITEM_GROUP" extra). Each card shows its image,
 * plays its sound and offers the shuffled letters of its name; spaces in the name are not letters.
 * Tapping a letter moves it into the answer, tapping an answer tile gives it back. A full answer is
 * checked, case ignored: a right one adds to the card's stored correct count. After the last card
 * ResultActivity shows the counts.
 */
public class GameActivity extends BaseActivity {

    /**
     * How long the checked answer stays on screen before the next card.
     */
    private static final int NEXT_CARD_DELAY = 1500;

    /**
     * The praise sounds MainActivity downloads, under the same keys.
     */
    private static final String[] PRAISE_KEYS = {"game_sound_fantasitic", "game_sound_youareawsome",
            "game_sound_good_job", "game_sound_clap", "game_sound_nice", "game_sound_great",
            "game_sound_amazing", "game_sound_well_done"};

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCurrent)
    TextView tvCurrent;
    @BindView(R.id.imgCard)
    ImageView imgCard;
    @BindView(R.id.tvCardName)
    TextView tvCardName;
    @BindView(R.id.recyclerAnswer)
    RecyclerView recyclerAnswer;
    @BindView(R.id.recyclerLetter)
    RecyclerView recyclerLetter;

    /**
     * The lesson's own card list; index walks it from 0. showCard needs at least one card, since
     * get(index) on an empty list throws.
     */
    ItemSubTopic itemSubTopic;
    List<ItemCard> itemCardList;
    int index = 0;
    /**
     * Tallies for this round only, passed to ResultActivity; the count stored with each card is
     * kept apart from them.
     */
    int correctCount = 0;
    int incorrectCount = 0;
    /**
     * True from the check until the next card shows; taps are ignored meanwhile.
     */
    boolean isChecking = false;

    /**
     * letterList holds the current card's shuffled tiles, and answerList holds the same ItemLetter
     * objects in tap order, so a status change on a tile shows in both grids.
     */
    List<ItemLetter> letterList = new ArrayList<>();
    List<ItemLetter> answerList = new ArrayList<>();
    LetterAdapter letterAdapter;
    LetterAdapter answerAdapter;
    /**
     * Built with the looper of the thread that creates the activity, so the delayed next-card step
     * runs on that thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);
        // The extra has to be present and be an ItemSubTopic, because the next line calls into it
        // straight away.
        itemSubTopic = (ItemSubTopic) getIntent().getSerializableExtra("ITEM_GROUP");
        itemCardList = itemSubTopic.getItemCardList();
        tvTitle.setText(itemSubTopic.getName());

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The same adapter class serves both grids; false gives letter tiles, and true gives
        // answer slots sized by setSlotCount.
        letterAdapter = new LetterAdapter(this, letterList, false);
        letterAdapter.setOnItemClickListener(new LetterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemLetter itemLetter) {
                onLetterClick(itemLetter);
            }
        });
        // One column only until showCard sets the span count for each word.
        recyclerLetter.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerLetter.setAdapter(letterAdapter);

        answerAdapter = new LetterAdapter(this, answerList, true);
        answerAdapter.setOnItemClickListener(new LetterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemLetter itemLetter) {
                onAnswerClick(itemLetter);
            }
        });
        recyclerAnswer.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerAnswer.setAdapter(answerAdapter);

        // The first card is shown at once from index 0.
        showCard();
        TrackerUtils.trackerScreen(GameActivity.class.getSimpleName());
    }

    /**
     * The letters a card's name is spelled with: the name without its spaces.
     */
    static String getWord(ItemCard itemCard) {
        return itemCard.getCardName().replace(" ", "");
    }

    private void showCard() {
        isChecking = false;
        final ItemCard itemCard = itemCardList.get(index);
        // For example, index 0 of 5 cards shows "1/5".
        tvCurrent.setText((index + 1) + "/" + itemCardList.size());
        // The name stays hidden while the user spells it; checkAnswer makes it visible together
        // with the result.
        tvCardName.setVisibility(View.INVISIBLE);
        tvCardName.setText(itemCard.getCardName());

        if (itemCard.getItemImageList() != null && !itemCard.getItemImageList().isEmpty()) {
            // Only the first image of the card is used, and it is loaded from the app's assets
            // under its name plus ".png".
            Uri uri = Uri.parse("file:///android_asset/image/" + itemCard.getItemImageList().get(0).getImage() + ".png");
            Glide.with(this).load(uri).dontAnimate().placeholder(R.mipmap.ic_place_holder_loading).into(imgCard);
        }

        // For example, "ice cream" gives the word "icecream" and eight tiles.
        String word = getWord(itemCard);
        // The old tiles are dropped, so statuses from the last card don't carry over; every new
        // tile starts as NORMAL.
        letterList.clear();
        answerList.clear();
        for (int i = 0; i < word.length(); i++) {
            letterList.add(new ItemLetter(GameStatus.NORMAL, String.valueOf(word.charAt(i))));
        }
        // Only the tile order is shuffled, and grading compares strings, so in a word with a
        // repeated letter such as "apple" either p tile may go in either place.
        Collections.shuffle(letterList);
        // One row of tiles up to eight letters; longer words wrap.
        int spanCount = Math.max(1, Math.min(word.length(), 8));
        ((GridLayoutManager) recyclerLetter.getLayoutManager()).setSpanCount(spanCount);
        ((GridLayoutManager) recyclerAnswer.getLayoutManager()).setSpanCount(spanCount);
        // The answer grid always draws one slot per letter; positions beyond answerList are drawn
        // as empty slots. For example, a word of 12 letters in 8 columns gives two rows of 8 and
        // 4.
        answerAdapter.setSlotCount(word.length());
        letterAdapter.notifyDataSetChanged();
        answerAdapter.notifyDataSetChanged();

        // Sound plays only when the card names one. The completion listener does nothing, so
        // moving on never waits for the sound to end.
        if (itemCard.getSound() != null && !itemCard.getSound().isEmpty()) {
            AudioUtils.getInstance(this).resetComplete();
            AudioUtils.getInstance(this).playAudioAssets(this, itemCard, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            });
        }
    }

    void onLetterClick(ItemLetter itemLetter) {
        // Taps are ignored while a result is shown, and on tiles already placed in the answer,
        // whose status is no longer NORMAL.
        if (isChecking || itemLetter.getGameStatus() != GameStatus.NORMAL) {
            return;
        }
        // SELECTED hides the tile in the letter grid but keeps its cell, while the answer grid
        // draws it with the plain letter background.
        itemLetter.setGameStatus(GameStatus.SELECTED);
        answerList.add(itemLetter);
        letterAdapter.notifyDataSetChanged();
        answerAdapter.notifyDataSetChanged();
        // Each tile can be placed only once, so equal sizes mean every tile is used. Grading then
        // starts at once, without a submit step.
        if (answerList.size() == letterList.size()) {
            checkAnswer();
        }
    }

    /**
     * Gives an answer tile back to the letters.
     */
    void onAnswerClick(ItemLetter itemLetter) {
        if (isChecking) {
            return;
        }
        // Later answer tiles move left, so the answer stays in tap order with no gaps.
        answerList.remove(itemLetter);
        // NORMAL makes the tile visible again in its old cell, since letterList keeps its order
        // while the card is shown.
        itemLetter.setGameStatus(GameStatus.NORMAL);
        letterAdapter.notifyDataSetChanged();
        answerAdapter.notifyDataSetChanged();
    }

    private void checkAnswer() {
        // Set before anything else so taps during the delay are ignored. Only showCard sets it
        // back to false, so after the last card it stays true until the activity finishes.
        isChecking = true;
        ItemCard itemCard = itemCardList.get(index);
        StringBuilder spelled = new StringBuilder();
        for (ItemLetter itemLetter : answerList) {
            spelled.append(itemLetter.getLetter());
        }
        // Case is ignored, so for "Anna" (tiles A, n, n, a) the taps a, n, n, A give "annA", which
        // is graded right.
        boolean isCorrect = spelled.toString().equalsIgnoreCase(getWord(itemCard));
        for (ItemLetter itemLetter : answerList) {
            // The whole answer turns one colour; there is no per-letter marking.
            itemLetter.setGameStatus(isCorrect ? GameStatus.CORRECT : GameStatus.WRONG);
        }
        answerAdapter.notifyDataSetChanged();
        tvCardName.setVisibility(View.VISIBLE);

        if (isCorrect) {
            correctCount++;
            // The card's own count goes up and the card is stored through DatabaseHandler, apart
            // from this round's correctCount.
            itemCard.setCorrectCount(itemCard.getCorrectCount() + 1);
            DatabaseHandler.updateCorrectCount(itemCard);
            // The stored count is now the new one; open lesson screens copy it from the event.
            itemCard.setCorrectCountInDB(itemCard.getCorrectCount());
            EventBus.getDefault().post(new MessageEvent(itemCard));
            playPraise();
        } else {
            incorrectCount++;
        }

        // A wrong answer also moves on after NEXT_CARD_DELAY; there is no retry. With 5 cards,
        // index becomes 5 after the last check, which is not below 5, so the result is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index++;
                if (index < itemCardList.size()) {
                    showCard();
                } else {
                    showResult();
                }
            }
        }, NEXT_CARD_DELAY);
    }

    /**
     * Plays one of the praise sounds at random. A sound not downloaded yet stays silent.
     */
    private void playPraise() {
        ItemSetting itemSetting = ItemSetting.getInstance(this);
        // Without settings no praise sound plays, but the answer still counts as right.
        if (itemSetting == null) {
            return;
        }
        String[] urls = {itemSetting.getSoundFantastic(), itemSetting.getSoundYouareawsome(),
                itemSetting.getSoundGoodJob(), itemSetting.getSoundClap(), itemSetting.getSoundNice(),
                itemSetting.getSoundGreat(), itemSetting.getSoundAmazing(), itemSetting.getSoundWellDone()};
        // One random index picks both the key and the URL, so urls must list the sounds in the
        // same order and number as PRAISE_KEYS.
        int i = new Random().nextInt(PRAISE_KEYS.length);
        AudioUtils.getInstance(this).downloadAndPlayUrlAudioWithoutDialogForKey(this, PRAISE_KEYS[i], urls[i]);
    }

    private void showResult() {
        Intent intent = new Intent(this, ResultActivity.class);
        // The sub topic and both tallies go to ResultActivity as extras under these keys.
        intent.putExtra("ITEM_GROUP", itemSubTopic);
        intent.putExtra("CORRECT_COUNT", correctCount);
        intent.putExtra("INCORRECT_COUNT", incorrectCount);
        startActivity(intent);
        // Finishing here keeps Back from returning to a finished round.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending next-card step so that showCard or showResult cannot run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        AudioUtils.getInstance(this).releaseAudio();
        super.onDestroy();
    }

    /**
     * Letter tiles. The letters hide a tile once it is in the answer; the answer shows one slot per
     * letter of the word, empty ones blank, checked ones green or red.
     */
    static class LetterAdapter extends RecyclerView.Adapter<LetterAdapter.ViewHolder> {
        Context context;
        List<ItemLetter> list;
        /**
         * Picks the mode: letter tiles when false, answer slots when true.
         */
        boolean isAnswer;
        /**
         * Used only in answer mode, where it sets the item count.
         */
        int slotCount;
        OnItemClickListener onItemClickListener;

        LetterAdapter(Context context, List<ItemLetter> list, boolean isAnswer) {
            this.context = context;
            this.list = list;
            this.isAnswer = isAnswer;
        }

        void setSlotCount(int slotCount) {
            this.slotCount = slotCount;
        }

        void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_letter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Views are recycled, so visibility is reset first; otherwise a hidden tile's view,
            // bound to a new position, would stay hidden.
            holder.tvLetter.setVisibility(View.VISIBLE);
            // Reached only in answer mode, where the item count can be larger than the list.
            if (position >= list.size()) {
                holder.tvLetter.setText("");
                holder.tvLetter.setBackgroundResource(R.drawable.bg_game_slot);
                // An empty slot must not keep the click handler of the tile its view showed
                // before.
                holder.tvLetter.setOnClickListener(null);
                return;
            }
            final ItemLetter item = list.get(position);
            holder.tvLetter.setText(item.getLetter());
            if (item.getGameStatus() == GameStatus.CORRECT) {
                holder.tvLetter.setBackgroundResource(R.drawable.bg_game_correct);
            } else if (item.getGameStatus() == GameStatus.WRONG) {
                holder.tvLetter.setBackgroundResource(R.drawable.bg_game_wrong);
            } else {
                // NORMAL and SELECTED tiles both get the plain background.
                holder.tvLetter.setBackgroundResource(R.drawable.bg_game_letter);
            }
            // INVISIBLE rather than GONE, so the other tiles keep their places in the grid.
            if (!isAnswer && item.getGameStatus() != GameStatus.NORMAL) {
                holder.tvLetter.setVisibility(View.INVISIBLE);
            }
            holder.tvLetter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // Passes the tile captured at bind time, so the click handlers change that
                        // ItemLetter object directly.
                        onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The letter grid shows exactly its list, while the answer grid shows a fixed number
            // of slots.
            return isAnswer ? slotCount : list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvLetter;

            ViewHolder(View itemView) {
                super(itemView);
                tvLetter = itemView.findViewById(R.id.tvLetter);
            }
        }

        interface OnItemClickListener {
            void onItemClick(int position, ItemLetter itemLetter);
        }
    }
}
