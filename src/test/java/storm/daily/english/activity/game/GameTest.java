/*
 * Robolectric tests of the spelling game and the ratings it feeds. One walk goes from the main
 * screen's cards tab through a lesson page into GameActivity, then to ResultActivity and back to
 * the lesson. The other tests check the word match, the counts sent and stored, the drawn result
 * stars, and a lesson page's rating as card events arrive. Intents between screens go through
 * sent(), which parcels them the way the system does, so each screen works on copies of the cards.
 * spell() and tile() tap letter tiles only once TestSupport.idleUntil finds them visible, and the
 * game, result and lesson checks all read the database that TestSupport.installDatabase puts in
 * place.
 */
package storm.daily.english.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import storm.daily.english.R;
import storm.daily.english.TestSupport;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.lesson.CardPagerAdapter;
import storm.daily.english.activity.lesson.LessonActivity;
import storm.daily.english.activity.result.ResultActivity;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemSubTopic;
import storm.daily.english.model.MessageEvent;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** Cards tab, Animals, lesson page 2, spell 4 right and 2 wrong, result, stored counts, lesson rating. */
    @Test
    public void spellingGameFromCardsTab() throws Exception {
        TestSupport.server();
        TestSupport.installDatabase();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source reports a 500 ms length and no preparation delay, so the shadow
        // players accept any sound the app sets, from the word audio to the praise files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Players are recorded in creation order, so the last entry is the newest sound; the loop
        // below reads it after each word.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File sounds = new File(main.getFilesDir(), "sounds");
        // Only finished downloads count: a name must start with "game_sound_" and must not end in
        // ".tmp", and the wait holds until exactly eight such files exist.
        assertTrue(TestSupport.idleUntil(() -> sounds.list() != null
                && Arrays.stream(sounds.list()).filter(n -> n.startsWith("game_sound_") && !n.endsWith(".tmp")).count() == 8));
        // Every file in the sounds folder becomes a praise source; an answer counts as praised
        // when the newest player plays one of these.
        Set<DataSource> praise = new HashSet<>();
        for (File file : sounds.listFiles()) {
            praise.add(DataSource.toDataSource(file.getPath()));
        }

        main.findViewById(R.id.lnlCard).performClick();
        RecyclerView topics = main.findViewById(R.id.recyclerSubTopic);
        assertTrue(TestSupport.idleUntil(() -> topics.findViewHolderForAdapterPosition(1) != null));
        // Row 1 of the sub-topic list opens the lesson whose page at index 3 carries the six
        // animal words checked below.
        topics.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap only asked for LessonActivity; building it from the parcelled intent gives it
        // what the system would hand over.
        ActivityController<LessonActivity> lessonCtl = Robolectric.buildActivity(LessonActivity.class, sent(main)).setup();
        ViewPager pager = lessonCtl.get().findViewById(R.id.viewPager);
        assertTrue(TestSupport.idleUntil(() -> ((CardPagerAdapter) pager.getAdapter()).getCardViewAt(3) != null));
        View page = ((CardPagerAdapter) pager.getAdapter()).getCardViewAt(3);
        // The page lists its words joined by ", ", so splitting on that gives the words in the
        // order the game asks for them.
        String[] words = ((TextView) page.findViewById(R.id.contentTextView)).getText().toString().split(", ");
        assertEquals("zebra,monkey,camel,frog,snake,eagle", String.join(",", words));
        page.findViewById(R.id.btnStart).performClick();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, sent(lessonCtl.get())).setup().get();
        // Pausing and stopping the lesson lets it be restarted after the game, when its page must
        // show a rating built from the stored counts.
        lessonCtl.pause().stop();

        // Four right and two wrong: zebra, camel, snake and eagle are spelled as they are, while
        // monkey and frog are spelled backwards, which for these words never matches.
        boolean[] right = {true, false, true, false, true, true};
        for (int i = 0; i < words.length; i++) {
            String shown = (i + 1) + "/6";
            // The counter shows the 1-based word number over six; for example, it reads "3/6"
            // while the third word, camel, waits to be spelled.
            assertTrue(TestSupport.idleUntil(() -> game.tvCurrent.getText().toString().equals(shown)));
            // Each new word starts a player before any letter is tapped.
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
            if (i == 0) {
                // On the first word, the test places "e" and "z" and then taps answer slot 0
                // twice. Those two taps must hand both letters back, because the wait below needs
                // both tiles visible in the letter list again before the real spelling starts.
                spell(game, "ez");
                answerTile(game, 0).performClick();
                answerTile(game, 0).performClick();
                assertTrue(TestSupport.idleUntil(() -> tile(game.recyclerLetter, "z") != null && tile(game.recyclerLetter, "e") != null));
            }
            spell(game, right[i] ? words[i] : new StringBuilder(words[i]).reverse().toString());
            // The card name shows the word after either outcome, so a wrong spelling still reveals
            // the answer.
            assertEquals(words[i], game.tvCardName.getText().toString());
            ShadowMediaPlayer last = players.get(players.size() - 1);
            // Praise plays exactly for the right words; after a wrong word the newest player is
            // either not a praise sound or not started.
            assertEquals(right[i], praise.contains(last.getDataSource()) && last.getState() == ShadowMediaPlayer.State.STARTED);
        }
        // After the sixth word the game closes itself, having started the result screen.
        assertTrue(TestSupport.idleUntil(game::isFinishing));

        ActivityController<ResultActivity> resultCtl = Robolectric.buildActivity(ResultActivity.class, sent(game)).setup();
        View screen = resultCtl.get().findViewById(android.R.id.content);
        assertTrue(TestSupport.textOf(screen).contains("Correct: 4\nInCorrect: 2\n"));
        // Four of six right is 4/6 × 5 = 3.33 stars out of five, shown as 3.5, the nearest half
        // star.
        assertEquals(3.5f, ((RatingBar) screen.findViewById(R.id.ratingBar)).getRating(), 0.01f);

        List<String> stored = new ArrayList<>();
        // The game wrote its counts to the database. Entries 13 to 18 of sub-topic 2's card list
        // are the six cards played: each right word now counts 1 and each wrong one 0.
        for (ItemCard card : DatabaseHandler.getCardList(2, false)) {
            stored.add(card.getCardName() + "=" + card.getCorrectCountInDB());
        }
        assertEquals("zebra=1, monkey=0, camel=1, frog=0, snake=1, eagle=1", String.join(", ", stored.subList(13, 19)));

        // Restarting rebuilds the lesson page, whose stars come from the stored counts. Four right
        // answers give one star, on the same scale where lessonPageRating's sum of 14 gives 3.5
        // and 20 gives five.
        lessonCtl.restart().resume();
        assertTrue(TestSupport.idleUntil(() -> ((CardPagerAdapter) pager.getAdapter()).getCardViewAt(3) != null));
        RatingBar rating = ((CardPagerAdapter) pager.getAdapter()).getCardViewAt(3).findViewById(R.id.ratingBar);
        assertEquals(View.VISIBLE, rating.getVisibility());
        assertEquals(1.0f, rating.getRating(), 0.01f);

        // Play again closes the result screen and starts a new game from the first word; the five
        // letters of "zebra" fill its letter list.
        screen.findViewById(R.id.btnPlayAgain).performClick();
        assertTrue(resultCtl.get().isFinishing());
        GameActivity again = Robolectric.buildActivity(GameActivity.class, sent(resultCtl.get())).setup().get();
        assertEquals("1/6", again.tvCurrent.getText().toString());
        assertEquals(5, again.letterList.size());
    }

    /** The word check ignores case and spaces; a right word adds to the card's stored count, a wrong one is only counted. */
    @Test
    public void wordCheckAndCounts() throws Exception {
        TestSupport.installDatabase();
        // The first two cards of sub-topic 1. The first is renamed in memory to a two-word name
        // and given a count of 2.
        List<ItemCard> cards = DatabaseHandler.getCardList(1, false).subList(0, 2);
        cards.get(0).setCardName("Ice ice");
        cards.get(0).setCorrectCountInDB(2);
        // The intent is built directly, not parcelled, so the game is started with these edited
        // card values.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, lesson(cards)).setup().get();
        // Spaces are left out of the tiles: "Ice ice" has six letters, so the list holds six
        // tiles.
        assertEquals(6, game.letterList.size());
        // "iceIce" differs from "Ice ice" only in case and the space, yet it counts as right.
        spell(game, "iceIce");
        assertEquals(1, game.correctCount);
        assertTrue(TestSupport.idleUntil(() -> game.tvCurrent.getText().toString().equals("2/2")));
        // A spelling that does not match the second card counts as wrong and ends the two-word
        // game.
        spell(game, "ananab");
        assertTrue(TestSupport.idleUntil(game::isFinishing));

        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen receives both counts as extras; the -1 default makes a missing extra
        // fail the assertion.
        assertEquals(1, result.getIntExtra("CORRECT_COUNT", -1));
        assertEquals(1, result.getIntExtra("INCORRECT_COUNT", -1));
        List<ItemCard> stored = DatabaseHandler.getCardList(1, false);
        // The stored count is 3: the 2 set on the card object above, plus one for the right word.
        assertEquals(3, stored.get(0).getCorrectCountInDB());
        // The wrong word leaves the second card's stored count at 0.
        assertEquals(0, stored.get(1).getCorrectCountInDB());
    }

    /** Result stars are the share of right words out of five, also for lessons under five cards; empty stars stay faint. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void resultStars() {
        // Right and wrong pairs with their expected stars, the share of right answers times five:
        // 0 of 4 gives 0, 3 of 6 gives 2.5, 4 of 4 gives five, and 6 of 10 gives 3.
        int[][] counts = {{0, 4}, {3, 3}, {4, 0}, {6, 4}};
        float[] stars = {0f, 2.5f, 5f, 3f};
        for (int i = 0; i < counts.length; i++) {
            // An empty card list still opens the result screen. The stars come only from the two
            // count extras, so a lesson with fewer than five cards is scored the same way.
            Intent intent = lesson(new ArrayList<>());
            intent.putExtra("CORRECT_COUNT", counts[i][0]).putExtra("INCORRECT_COUNT", counts[i][1]);
            RatingBar bar = Robolectric.buildActivity(ResultActivity.class, intent).setup().get().findViewById(R.id.ratingBar);
            assertEquals("case " + i, stars[i], bar.getRating(), 0.01f);
            if (i == 1) {
                // At 2.5 stars the first five half stars are drawn opaque and the last five faint.
                assertEquals("FFFFFEEEEE", halfStars(bar));
            }
        }
    }

    /** A lesson page rates the stored right answers of its cards against four fifths of them; events update them. */
    @Test
    public void lessonPageRating() throws Exception {
        TestSupport.installDatabase();
        Intent intent = lesson(DatabaseHandler.getCardList(1, false));
        ActivityController<LessonActivity> ctl = Robolectric.buildActivity(LessonActivity.class, intent).setup();
        // The lesson listens on the default EventBus from setup onwards; the end of the test
        // checks that it stops once destroyed.
        assertTrue(EventBus.getDefault().isRegistered(ctl.get()));
        int[] sums = {0, 14, 20};
        float[] stars = {0f, 3.5f, 5f};
        // Each round posts one card event for each of ids 8 to 13. Card 8 carries the whole sum
        // and the rest carry zero, so the page total equals the sum.
        for (int i = 0; i < sums.length; i++) {
            for (int id = 8; id <= 13; id++) {
                ItemCard card = new ItemCard();
                card.setCardId(id);
                card.setCorrectCountInDB(id == 8 ? sums[i] : 0);
                EventBus.getDefault().post(new MessageEvent(card));
            }
            // Pausing and resuming lets the pager pages show the counts the events brought.
            ctl.pause().resume();
            ViewPager pager = ctl.get().findViewById(R.id.viewPager);
            assertTrue(TestSupport.idleUntil(() -> ((CardPagerAdapter) pager.getAdapter()).getCardViewAt(2) != null));
            View page = ((CardPagerAdapter) pager.getAdapter()).getCardViewAt(2);
            RatingBar rating = page.findViewById(R.id.ratingBar);
            // Stars scale the sum against 20 for this page: 14 of 20 gives 3.5, 20 fills all five,
            // and a sum of 0 hides the bar.
            assertEquals(sums[i] == 0 ? View.GONE : View.VISIBLE, rating.getVisibility());
            assertEquals(stars[i], rating.getRating(), 0.01f);
            // The title gains a right-hand drawable once the sum passes 12, and the done label
            // shows only at the full 20.
            assertEquals(sums[i] > 12, ((TextView) page.findViewById(R.id.titleTextView)).getCompoundDrawables()[2] != null);
            assertEquals(sums[i] == 20 ? View.VISIBLE : View.INVISIBLE, page.findViewById(R.id.tvDone).getVisibility());
        }
        ctl.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(ctl.get()));
    }

    /** Draws the stars and reads the middle column of each half star: full (F, opaque), empty (E, faint) or neither (?). */
    private static String halfStars(RatingBar bar) {
        // ARGB_8888 keeps the alpha channel that tells full stars from faint ones.
        Bitmap shot = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shot));
        // Five stars of two halves each split the width inside the padding into ten slots. For
        // example, with 200 px of content each slot is 20 px, and slot 0 is sampled 10 px past the
        // left padding.
        float half = (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 10f;
        StringBuilder out = new StringBuilder();
        for (int h = 0; h < 10; h++) {
            // The highest alpha down the column decides, so transparent rows above and below a
            // star do not count.
            int most = 0;
            for (int y = 0; y < shot.getHeight(); y++) {
                most = Math.max(most, Color.alpha(shot.getPixel((int) (bar.getPaddingLeft() + (h + 0.5f) * half), y)));
            }
            // Alpha above 200 marks a full half and 31 to 119 a faint one; anything else,
            // including a fully transparent column, gives '?'.
            out.append(most > 200 ? 'F' : most > 30 && most < 120 ? 'E' : '?');
        }
        return out.toString();
    }

    /**
     * Wraps the cards in a sub-topic with id 1 under the "ITEM_GROUP" extra that these tests start
     * the lesson, game and result screens with. The list is copied, so later changes to the
     * caller's list leave the intent's list alone.
     */
    private static Intent lesson(List<ItemCard> cards) {
        ItemSubTopic subTopic = new ItemSubTopic();
        subTopic.setSubTopicId(1);
        subTopic.setName("Fruits");
        subTopic.setImage("fruits");
        subTopic.setItemCardList(new ArrayList<>(cards));
        return new Intent().putExtra("ITEM_GROUP", subTopic);
    }

    /** The intent as the system hands it over: through a parcel, so the receiver gets copies of the cards. */
    private static Intent sent(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test when the activity started nothing.
        assertNotNull(intent);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read must begin at position 0, where the write began.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy no longer needs the parcel, so the parcel goes back to the pool.
        parcel.recycle();
        return copy;
    }

    private static void spell(GameActivity game, String letters) {
        for (char c : letters.toCharArray()) {
            String letter = String.valueOf(c);
            // The letter itself is the failure message, so a failure names the tile that never
            // appeared.
            assertTrue(letter, TestSupport.idleUntil(() -> tile(game.recyclerLetter, letter) != null));
            tile(game.recyclerLetter, letter).performClick();
        }
    }

    /** A letter tile the player can still tap, or null (also while the list waits for its layout). */
    private static TextView tile(RecyclerView letters, String letter) {
        for (int i = 0; i < letters.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = letters.findViewHolderForAdapterPosition(i);
            // A missing holder means the row is not laid out, so the search returns null at once
            // and the caller's wait tries again.
            if (holder == null) {
                return null;
            }
            TextView tv = holder.itemView.findViewById(R.id.tvLetter);
            // Only VISIBLE tiles match, and the search runs in adapter order, so the first visible
            // tile with that letter is returned.
            if (tv.getVisibility() == View.VISIBLE && tv.getText().toString().equals(letter)) {
                return tv;
            }
        }
        return null;
    }

    private static TextView answerTile(GameActivity game, int position) {
        // Waits until the answer list has a row at that position, then returns its letter view.
        assertTrue(TestSupport.idleUntil(() -> game.recyclerAnswer.findViewHolderForAdapterPosition(position) != null));
        return game.recyclerAnswer.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvLetter);
    }
}
