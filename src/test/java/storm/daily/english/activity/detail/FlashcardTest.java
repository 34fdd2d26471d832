/*
 * Robolectric tests of the flashcard flow over the installed database: the main tabs, the lesson
 * pages, the DetailActivity card stack, ResultActivity and the favorites. Robolectric does not
 * launch activities, so next() takes each recorded start intent and the test builds the target
 * from it; the order of clicks and next() calls therefore matters. A ShadowMediaPlayer provider
 * counts sound loads in played, which lets the tests tell recorded sounds apart from
 * text-to-speech. The later tests build sub-topics in memory with topic(n), so lesson grouping and
 * rating run without the database.
 */
package storm.daily.english.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.like.LikeButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import storm.daily.english.R;
import storm.daily.english.TestSupport;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.game.GameActivity;
import storm.daily.english.activity.lesson.CardPagerAdapter;
import storm.daily.english.activity.lesson.LessonActivity;
import storm.daily.english.activity.result.ResultActivity;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemSubTopic;
import storm.daily.english.utils.Pref;

@RunWith(RobolectricTestRunner.class)
public class FlashcardTest {
    /**
     * Incremented each time a media player looks up info for a data source, which is how the tests
     * count sounds played from files.
     */
    private int played;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.installDatabase();
        // Each sound reports a 300 ms duration and no preparation delay, so playback is ready at
        // once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played++;
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    /** Cards tab, lesson pages, the deck (Next, tap, Previous, sound, one favorite), result, Favorites. */
    @Test
    public void cardsTabLessonDeckAndResult() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.lnlCard).performClick();
        tapRow(main.get().findViewById(R.id.recyclerSubTopic), 0);
        // The sub-topic row only records a start of LessonActivity; the test builds it from that
        // intent.
        ActivityController<LessonActivity> lesson = Robolectric.buildActivity(LessonActivity.class, next(LessonActivity.class)).setup();
        CardPagerAdapter pages = pages(lesson.get());
        // Three pages: the overview, then the 13 Fruits cards split into lessons of 7 and 6.
        assertEquals(3, pages.getCount());
        assertTrue(TestSupport.textOf(pages.getCardViewAt(0)).contains("OVERVIEWS\n\nClick START button to review \"Fruits\" vocabulary"));
        assertEquals(View.INVISIBLE, pages.getCardViewAt(0).findViewById(R.id.tvDone).getVisibility());
        assertTrue(TestSupport.textOf(pages.getCardViewAt(1)).contains("LESSON\n1/2\napple, banana, cherry, grape, lemon, mango, orange"));
        assertTrue(TestSupport.textOf(pages.getCardViewAt(2)).contains("LESSON\n2/2\npeach, pear, plum, melon, kiwi, lime"));
        // Start on a lesson page opens GameActivity with just that lesson's cards.
        pages.getCardViewAt(1).findViewById(R.id.btnStart).performClick();
        assertEquals(names("apple", "banana", "cherry", "grape", "lemon", "mango", "orange"), cards(next(GameActivity.class)));

        // Start on the overview page opens the whole deck in DetailActivity.
        pages.getCardViewAt(0).findViewById(R.id.btnStart).performClick();
        DetailActivity detail = deck(next(DetailActivity.class));
        ProgressBar progress = detail.findViewById(R.id.progressBar);
        LikeButton heart = detail.findViewById(R.id.btnFavorite);
        assertEquals(13, progress.getMax());
        TreeSet<String> texts = new TreeSet<>();
        // One expected text per card of sub-topic 1. At the end, the set of texts seen on top must
        // equal this set, so every card has been shown.
        for (ItemCard card : DatabaseHandler.getCardList(1, false)) {
            texts.add(card.getCardName() + "\n" + card.getCardPronounce() + "\n" + card.getDesc() + "\n" + card.getUsage() + "\n");
        }
        TreeSet<String> seen = new TreeSet<>();
        TreeSet<String> favorite = names("apple", "mango");
        int top = 0;
        // Target indices: forward to 3, back to 2, forward again, then on to 12. This covers
        // Previous, Next and, at index 5, a tap on the top card itself.
        for (int to : new int[] {1, 2, 3, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}) {
            String name = shown(detail, top);
            seen.add(TestSupport.textOf(detail.cardStackView.getTopView()));
            assertEquals(favorite.contains(name), heart.isLiked());
            // Marks exactly one more favorite: the first card shown that is not apple or mango.
            if (favorite.size() == 2 && !heart.isLiked()) {
                heart.performClick();
                favorite.add(name);
            }
            int sounds = played + (to < 12 ? 1 : 0); // each card but the last plays its sound from the assets
            (to < top ? detail.findViewById(R.id.imgPrevious) : top == 5 ? detail.cardStackView.getTopView()
                    : detail.findViewById(R.id.imgNext)).performClick();
            // Effectively final copy of the target index for the lambda.
            int now = to;
            // Waits until the stack reaches the target, the expected sound has played and both
            // arrows are enabled again before the next click.
            assertTrue(TestSupport.idleUntil(() -> detail.cardStackView.getTopIndex() == now && played == sounds
                    && detail.findViewById(R.id.imgNext).isEnabled() && detail.findViewById(R.id.imgPrevious).isEnabled()));
            assertEquals(to, progress.getProgress());
            for (int arrow : new int[] {R.id.imgNext, R.id.imgPrevious}) {
                ImageView shownArrow = detail.findViewById(arrow);
                // Both arrows must be fully opaque after every move.
                assertEquals(255 + " " + 1f, shownArrow.getImageAlpha() + " " + shownArrow.getAlpha());
            }
            top = to;
        }
        // The loop ends on the last card, so its heart and text are checked here.
        assertEquals(favorite.contains(shown(detail, 12)), heart.isLiked());
        seen.add(TestSupport.textOf(detail.cardStackView.getTopView()));
        assertEquals(texts, seen);
        // Viewing the whole deck sets the flag for sub-topic 1.
        assertTrue(Pref.getBoolean("PREF_DONE_FLASHCARD1", false));
        // The database now holds apple, mango and the card marked in the loop.
        assertEquals(favorite, names(DatabaseHandler.getCardList(1, true)));
        // Next on the last card finishes the deck and starts ResultActivity.
        detail.findViewById(R.id.imgNext).performClick();
        assertTrue(TestSupport.idleUntil(detail::isFinishing));

        Intent toResult = next(ResultActivity.class);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, toResult).setup().get();
        assertTrue(TestSupport.textOf(result.getWindow().getDecorView()).contains("Fruits"));
        // The deck ends with five stars and hides the correct count.
        assertEquals(5f, ((RatingBar) result.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals(View.GONE, result.findViewById(R.id.tvCorrect).getVisibility());
        // Play again reopens the full 13-card deck and closes the result screen.
        result.findViewById(R.id.btnPlayAgain).performClick();
        assertEquals(13, cards(next(DetailActivity.class)).size());
        assertTrue(result.isFinishing());
        // A second result screen from the same intent checks that Next lesson closes it without
        // starting any activity.
        ResultActivity again = Robolectric.buildActivity(ResultActivity.class, toResult).setup().get();
        again.findViewById(R.id.btnNextLesson).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Resuming the lesson redraws its pages, and the overview now carries the done mark.
        lesson.pause().resume();
        assertEquals(View.VISIBLE, pages(lesson.get()).getCardViewAt(0).findViewById(R.id.tvDone).getVisibility());
        main.pause().resume();
        main.get().findViewById(R.id.lnlGame).performClick();
        // The first favorites row is Fruits and opens only its three favorite cards.
        tapRow(main.get().findViewById(R.id.recyclerFavorite), 0);
        assertEquals(favorite, cards(next(DetailActivity.class)));
    }

    /** Favorites lists the sub-topics with favorite cards; one opens just those; unmarking removes one. */
    @Test
    public void favoritesTabOpensFavoriteCards() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.lnlGame).performClick();
        RecyclerView favorites = main.get().findViewById(R.id.recyclerFavorite);
        // Row 1 is Animals, as the Fruits-then-Animals order checked below shows.
        tapRow(favorites, 1);
        assertTrue(TestSupport.textOf(favorites).matches("(?s)Fruits\n.*Animals\n.*"));
        Intent open = next(DetailActivity.class);
        assertEquals(names("cat", "lion"), cards(open));
        DetailActivity detail = deck(open);
        LikeButton heart = detail.findViewById(R.id.btnFavorite);
        assertTrue(heart.isLiked());
        // After the top card is unmarked, the one that stays a favorite is the other of cat and
        // lion.
        TreeSet<String> left = names("cat", "lion");
        left.remove(shown(detail, 0));
        heart.performClick();
        // The heart follows the card on top: the other favorite after Next, the unmarked one after Previous.
        for (int to : new int[] {1, 0}) {
            detail.findViewById(to == 1 ? R.id.imgNext : R.id.imgPrevious).performClick();
            assertTrue(TestSupport.idleUntil(() -> detail.cardStackView.getTopIndex() == to
                    && detail.findViewById(R.id.imgNext).isEnabled() && detail.findViewById(R.id.imgPrevious).isEnabled()));
            assertEquals(to == 1, heart.isLiked());
        }

        // After resuming, the Animals row must open only the favorite that is left.
        main.pause().resume();
        tapRow(favorites, 1);
        assertEquals(left, cards(next(DetailActivity.class)));
    }

    /** DatabaseHandler.getListSubTopicFavorite: sub-topics with only their favorite cards; none left, no sub-topic. */
    @Test
    public void favoriteQueryKeepsOnlySubTopicsWithFavorites() {
        // Each sub-topic is printed as its name and its sorted favorite names, followed by a
        // space.
        assertEquals("Fruits[apple, mango] Animals[cat, lion] ", favorites());
        // Unmarking every favorite of sub-topic 2 must drop Animals from the query.
        for (ItemCard card : DatabaseHandler.getCardList(2, true)) {
            card.setFavorite(false);
            DatabaseHandler.setFavorite(card);
        }
        assertEquals("Fruits[apple, mango] ", favorites());
    }

    /** LessonActivity: lessons of 7, then 6; under 4 left over join the last, 4 or 5 make one; each page rates its lesson. */
    @Test
    public void lessonGroupingAndPageRating() {
        // The first size is always the overview page with no cards. Two cards make one lesson, and
        // 10 stay as one because the 3 left over after 7 join it.
        assertEquals("0 2 ", sizes(lesson(topic(2))));
        assertEquals("0 10 ", sizes(lesson(topic(10))));
        CardPagerAdapter eleven = lesson(topic(11));
        // 11 = 7 + 4, and a leftover of 4 becomes its own lesson.
        assertEquals("0 7 4 ", sizes(eleven));
        assertTrue(TestSupport.textOf(eleven.getCardViewAt(2)).contains("LESSON\n2/2\nc7, c8, c9, c10\n"));

        // lessons 2, 3, 4 with 20, 14, 0 correct answers over 6 * 4 / 5 = 4
        ItemSubTopic topic = topic(25);
        // Index 7 is the first card of lesson 2 (cards 7 to 12), and index 13 is the first card of
        // lesson 3 (13 to 18).
        topic.getItemCardList().get(7).setCorrectCountInDB(20);
        topic.getItemCardList().get(13).setCorrectCountInDB(14);
        CardPagerAdapter pages = lesson(topic);
        // 25 = 7 + 6 + 6 + 6.
        assertEquals("0 7 6 6 6 ", sizes(pages));
        // Each entry is the page's rating, then " shown" if the bar is visible, ", done" if the
        // done label is visible, and ", checked" if the title has a right-hand drawable; index 0
        // is the overview and is not checked.
        String[] expected = {"", "0.0", "5.0 shown, done, checked", "3.5 shown, checked", "0.0"};
        for (int i = 1; i <= 4; i++) {
            View card = pages.getCardViewAt(i);
            RatingBar bar = card.findViewById(R.id.ratingBar);
            assertEquals(expected[i], bar.getRating() + (bar.getVisibility() == View.VISIBLE ? " shown" : "")
                    + (card.findViewById(R.id.tvDone).getVisibility() == View.VISIBLE ? ", done" : "")
                    + (((TextView) card.findViewById(R.id.titleTextView)).getCompoundDrawables()[2] != null ? ", checked" : ""));
        }
    }

    /** DetailActivity: a card with no sound file is spoken by text-to-speech, on Next and on Previous. */
    @Test
    public void cardWithoutSoundIsSpoken() {
        // Cards built by topic() have an empty sound, so the deck must speak them.
        DetailActivity detail = deck(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("ITEM_GROUP", topic(3)));
        String first = shown(detail, 0);
        detail.findViewById(R.id.imgNext).performClick();
        assertTrue(TestSupport.idleUntil(() -> detail.cardStackView.getTopIndex() == 1 && detail.findViewById(R.id.imgPrevious).isEnabled()));
        assertEquals(shown(detail, 1), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        detail.findViewById(R.id.imgPrevious).performClick();
        assertEquals(first, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // No media player was asked for a sound, so every card was spoken.
        assertEquals(0, played);
    }

    /**
     * Builds an in-memory sub-topic of n cards named c0 to c(n-1), each with an empty sound.
     */
    private static ItemSubTopic topic(int n) {
        ItemSubTopic topic = new ItemSubTopic();
        topic.setName("Topic");
        for (int i = 0; i < n; i++) {
            ItemCard card = new ItemCard();
            card.setCardName("c" + i);
            card.setSound("");
            topic.getItemCardList().add(card);
        }
        return topic;
    }

    private static CardPagerAdapter lesson(ItemSubTopic topic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class).putExtra("ITEM_GROUP", topic);
        return pages(Robolectric.buildActivity(LessonActivity.class, intent).setup().get());
    }

    /**
     * The deck is ready only once the card stack has a top view.
     */
    private static DetailActivity deck(Intent intent) {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertTrue(TestSupport.idleUntil(() -> detail.cardStackView.getTopView() != null));
        return detail;
    }

    /**
     * Waits until the last page's view exists, so every page can be read.
     */
    private static CardPagerAdapter pages(Activity lesson) {
        ViewPager pager = lesson.findViewById(R.id.viewPager);
        assertTrue(TestSupport.idleUntil(() -> ((CardPagerAdapter) pager.getAdapter()).getCardViewAt(pager.getAdapter().getCount() - 1) != null));
        return (CardPagerAdapter) pager.getAdapter();
    }

    /**
     * Lists each page's card count, each followed by a space, with the overview first.
     */
    private static String sizes(CardPagerAdapter pages) {
        String sizes = "";
        for (int i = 0; i < pages.getCount(); i++) {
            sizes += pages.getListCard().get(i).getItemCardList().size() + " ";
        }
        return sizes;
    }

    /**
     * Checks the top index first, so the name returned belongs to the expected card.
     */
    private static String shown(DetailActivity detail, int top) {
        assertEquals(top, detail.cardStackView.getTopIndex());
        return ((TextView) detail.cardStackView.getTopView().findViewById(R.id.tvName)).getText().toString();
    }

    /**
     * Waits for the row to be bound before tapping it.
     */
    private static void tapRow(RecyclerView list, int i) {
        assertTrue(TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(i) != null));
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /**
     * Takes the next recorded activity start, so each call uses up one start, and checks that it
     * targets the given class.
     */
    private static Intent next(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String favorites() {
        String out = "";
        for (ItemSubTopic topic : DatabaseHandler.getListSubTopicFavorite()) {
            out += topic.getName() + names(topic.getItemCardList()) + " ";
        }
        return out;
    }

    /**
     * Reads the names of the cards passed in the ITEM_GROUP extra.
     */
    private static TreeSet<String> cards(Intent intent) {
        return names(((ItemSubTopic) intent.getSerializableExtra("ITEM_GROUP")).getItemCardList());
    }

    private static TreeSet<String> names(String... names) {
        return new TreeSet<>(Arrays.asList(names));
    }

    private static TreeSet<String> names(List<ItemCard> cards) {
        TreeSet<String> out = new TreeSet<>();
        for (ItemCard card : cards) {
            out.add(card.getCardName());
        }
        return out;
    }
}
