/*
 * Robolectric tests of the grammar task tests. A level on the first home page opens
 * TopicTaskActivity, a topic opens SubTopicTaskActivity, and a sub-topic or the Favorite link
 * opens TaskDetailActivity. That activity is a pager of TaskDetailFragment pages, each holding one
 * question. The tests answer pages by tapping answer rows and check the score, the stars, the
 * rating kept in Pref, the result list and Retake; they also add and remove favorite questions in
 * the database. grammarTab() sets up the server, database and main screen and returns the tab's
 * view, and follow() builds whatever activity a view's activity last started, so each step repeats
 * the user's taps in order.
 */
package storm.daily.english.activity.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import storm.daily.english.R;
import storm.daily.english.TestSupport;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.grammar.task.SubTopicTaskActivity;
import storm.daily.english.activity.grammar.task.TopicTaskActivity;
import storm.daily.english.adapter.HomeAdapter;
import storm.daily.english.fragment.TaskDetailFragment;
import storm.daily.english.model.question.ItemAnswer;
import storm.daily.english.model.question.ItemQuestion;
import storm.daily.english.utils.Pref;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {

    /** Beginner, a topic, a sub-topic; two right and one wrong give 2/3 and 3.5 stars, stored and shown back. */
    @Test
    public void subTopicTestIsScoredStoredAndShownOnReturn() throws Exception {
        View grammar = grammarTab();
        grammar.findViewById(R.id.tvAdvanced).performClick();
        // Advanced lists Conditionals but not Present Tenses, which Beginner lists below.
        String advanced = TestSupport.textOf(follow(grammar, TopicTaskActivity.class).get().getWindow().getDecorView());
        assertTrue(advanced.contains("Conditionals") && !advanced.contains("Present Tenses"));

        grammar.findViewById(R.id.tvBeginner).performClick();
        Activity topics = follow(grammar, TopicTaskActivity.class).get();
        assertTrue(TestSupport.textOf(topics.getWindow().getDecorView()).contains("Present Tenses"));
        row(topics.findViewById(R.id.recyclerTopic), 0).performClick();
        ActivityController<SubTopicTaskActivity> subTopics = follow(topics.findViewById(R.id.recyclerTopic), SubTopicTaskActivity.class);
        RecyclerView subList = subTopics.get().findViewById(R.id.recyclerTopic);
        assertTrue(TestSupport.textOf(subList).contains("Articles a, an, the"));
        // A sub-topic that has never been tested shows zero stars.
        assertEquals(0f, ((RatingBar) row(subList, 0).findViewById(R.id.ratingBar)).getRating(), 0f);
        row(subList, 0).performClick();
        // Stopping the sub-topic list lets it be restarted at the end, when it must show the new
        // rating.
        subTopics.pause().stop();

        TaskDetailActivity detail = follow(subList, TaskDetailActivity.class).get();
        assertEquals("Plural nouns", detail.tvTitle.getText().toString());
        assertEquals(3, detail.adapter.getCount());
        // Pages 0 and 1 get the right answer and page 2 a wrong one. The previous button is hidden
        // only on the first page, and each answer shows the question's explanation.
        for (int i = 0; i < 3; i++) {
            TaskDetailFragment page = page(detail, i);
            View view = page.getView();
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, answer(page, i == 2 ? wrong(page) : right(page)));
            assertEquals(page.itemQuestion.getExplanation(), shown(view, R.id.tvInfo));
            assertEquals(i != 2, page.itemQuestion.isCorrect());
            if (i < 2) {
                view.findViewById(R.id.tvNext).performClick();
                int next = i + 1;
                // A smooth scroll only moves while frames are drawn, so drawUntil keeps drawing
                // until the pager sits one page width further on.
                assertTrue(drawUntil(detail, () -> detail.viewPager.getScrollX() == next * detail.viewPager.getWidth()));
            } else {
                // The last page has no Next button; Check result ends the test.
                assertEquals(View.GONE, view.findViewById(R.id.tvNext).getVisibility());
                view.findViewById(R.id.tvCheckResult).performClick();
            }
        }
        assertEquals(View.VISIBLE, detail.lnlResult.getVisibility());
        // Two of three are right. The arc shows 2 with "/3" and the stars 2/3 × 5 = 3.33, shown as
        // 3.5, while Pref keeps the unrounded 10/3 under the key ending in 1.
        assertEquals(2, detail.arc_progress.getProgress());
        assertEquals("/3", detail.arc_progress.getSuffixText());
        assertEquals(3.5f, detail.ratingBar.getRating(), 0f);
        assertEquals(10f / 3, Pref.getFloat("PREF_RATEING_GRAMMAR_TASK_1", -1), 1e-6);

        // The result list marks rows 0 and 1 Correct and row 2 Wrong; tapping a row jumps back to
        // that question and hides the list.
        detail.tvCheck.performClick();
        for (int i = 0; i < 3; i++) {
            assertEquals(i < 2 ? "Correct" : "Wrong", shown(row(detail.recyclerResult, i), R.id.tvStatus));
        }
        row(detail.recyclerResult, 0).performClick();
        assertTrue(drawUntil(detail, () -> detail.viewPager.getCurrentItem() == 0 && detail.lnlListResult.getVisibility() == View.GONE));

        // Reopening the list and tapping Retake hides the list and resets each page. No answer
        // counts as right, the explanation, Check result and marks are hidden, and each page still
        // holds the same question object as listQuestion.
        detail.imgShowList.performClick();
        detail.tvRetake1.performClick();
        assertEquals(View.GONE, detail.lnlListResult.getVisibility());
        for (int i = 0; i < 3; i++) {
            TaskDetailFragment page = page(detail, i);
            assertFalse(page.itemQuestion.isCorrect());
            assertEquals(View.GONE, page.getView().findViewById(R.id.tvInfo).getVisibility());
            assertEquals(View.GONE, page.getView().findViewById(R.id.tvCheckResult).getVisibility());
            assertEquals(View.GONE, row(page.getView().findViewById(R.id.recyclerQuestion), 0).findViewById(R.id.tvMark).getVisibility());
            assertEquals(detail.listQuestion.get(i), page.itemQuestion);
        }

        // Leaving and restarting the sub-topic list reloads its ratings: the tested sub-topic
        // shows the stored 10/3 as 3.5 stars, and the next one still shows 0.
        detail.imgBack.performClick();
        subTopics.restart().start().resume();
        assertTrue(TestSupport.idleUntil(() -> ((RatingBar) row(subList, 0).findViewById(R.id.ratingBar)).getRating() == 3.5f));
        assertEquals(0f, ((RatingBar) row(subList, 1).findViewById(R.id.ratingBar)).getRating(), 0f);
    }

    /** The heart marks the shown question, Favorite lists it; unmarking drops it from the table and the list. */
    @Test
    public void heartAddsAndRemovesQuestionFromFavorites() throws Exception {
        View grammar = grammarTab();
        // The installed database starts with two favorite questions, ids 1 and 10, as
        // answersColumnSplitsOnHashes also shows.
        assertEquals(2, favorites(grammar).adapter.getCount());

        grammar.findViewById(R.id.tvBeginner).performClick();
        Activity topics = follow(grammar, TopicTaskActivity.class).get();
        row(topics.findViewById(R.id.recyclerTopic), 1).performClick();
        RecyclerView subList = follow(topics.findViewById(R.id.recyclerTopic), SubTopicTaskActivity.class).get().findViewById(R.id.recyclerTopic);
        row(subList, 0).performClick();
        TaskDetailActivity detail = follow(subList, TaskDetailActivity.class).get();
        // The heart acts on the page shown, so page 1 is selected first.
        detail.viewPager.setCurrentItem(1);
        ItemQuestion shownQuestion = page(detail, 1).itemQuestion;
        assertFalse(detail.btnFavorite.isLiked());

        // Each tap flips the heart: the first adds the question's id to the favorites, and the
        // second removes it.
        detail.btnFavorite.performClick();
        assertTrue(favoriteIds().contains(shownQuestion.getQuestionId()));
        // Each favorites() call opens a new Favorite screen from the tab, so its page count
        // matches the favorites as they are now.
        TaskDetailActivity favorite = favorites(grammar);
        assertEquals("FAVORITE", favorite.tvTitle.getText().toString());
        assertEquals(3, favorite.adapter.getCount());
        assertTrue(TestSupport.textOf(favorite.viewPager).contains(shownQuestion.getQuestionName()));

        detail.btnFavorite.performClick();
        assertFalse(favoriteIds().contains(shownQuestion.getQuestionId()));
        favorite = favorites(grammar);
        assertEquals(2, favorite.adapter.getCount());
        assertFalse(TestSupport.textOf(favorite.viewPager).contains(shownQuestion.getQuestionName()));

        // Page 1 of the Favorite screen shows its filled heart; one tap drops that question.
        ItemQuestion first = page(favorite, 0).itemQuestion;
        assertTrue(favorite.btnFavorite.isLiked());
        favorite.btnFavorite.performClick();
        assertFalse(favoriteIds().contains(first.getQuestionId()));
        assertEquals(1, favoriteIds().size());

        // A one-question test: Retake starts over at 1/1, with Check result hidden until it is answered.
        TaskDetailActivity single = favorites(grammar);
        TaskDetailFragment only = page(single, 0);
        answer(only, right(only));
        only.getView().findViewById(R.id.tvCheckResult).performClick();
        assertEquals("Result", single.tvCurrent.getText().toString());
        single.tvRetake.performClick();
        assertEquals("1/1", single.tvCurrent.getText().toString());
        assertEquals(View.GONE, only.getView().findViewById(R.id.tvCheckResult).getVisibility());
    }

    /** Only the first tap counts; the answer's 1-based result marks the right row. A favorites session scores but stores no rating. */
    @Test
    public void firstTapDecidesAndFavoriteSessionStoresNoRating() throws Exception {
        TaskDetailActivity favorite = favorites(grammarTab());
        TaskDetailFragment first = page(favorite, 0);
        // wrong() picks the row after the right one, wrapping round to 0.
        int wrong = wrong(first);
        answer(first, wrong);
        // A second tap after a wrong one changes nothing: the question stays wrong.
        answer(first, right(first));
        assertFalse(first.itemQuestion.isCorrect());
        RecyclerView rows = first.getView().findViewById(R.id.recyclerQuestion);
        // Of the three answer rows, the right one shows ✓, the tapped wrong one ✗, and the third
        // no mark.
        for (int p = 0; p < 3; p++) {
            String mark = p == right(first) ? "✓" : p == wrong ? "✗" : null;
            View tvMark = row(rows, p).findViewById(R.id.tvMark);
            assertEquals(mark == null ? View.GONE : View.VISIBLE, tvMark.getVisibility());
            if (mark != null) {
                assertEquals(mark, ((TextView) tvMark).getText().toString());
            }
        }
        TaskDetailFragment last = page(favorite, 1);
        answer(last, right(last));
        last.getView().findViewById(R.id.tvCheckResult).performClick();
        // One right of two gives progress 1 and 1/2 × 5 = 2.5 stars.
        assertEquals(1, favorite.arc_progress.getProgress());
        assertEquals(2.5f, favorite.ratingBar.getRating(), 0f);
        // No rating key for ids 1 to 8 is written, so a Favorite session leaves those ratings
        // unset.
        for (int id = 1; id <= 8; id++) {
            assertEquals(-1f, Pref.getFloat("PREF_RATEING_GRAMMAR_TASK_" + id, -1), 0f);
        }
    }

    /** The answers column splits on "####" into options that all carry the right answer's number. */
    @Test
    public void answersColumnSplitsOnHashes() throws Exception {
        TestSupport.installDatabase();
        // The questions stored for id 5.
        List<ItemQuestion> questions = DatabaseHandler.getListQuestionTask(5);
        assertEquals(3, questions.size());
        List<String> titles = new ArrayList<>();
        // Every option carries the same result: the 1-based number of the right option, here 2,
        // "will stay".
        for (ItemAnswer a : questions.get(0).getListAnswer()) {
            titles.add(a.getTitle());
            assertEquals(2, a.getResult());
        }
        assertEquals(List.of("stay", "will stay", "would stay"), titles);
        // Reading questions leaves the two installed favorites in place.
        assertEquals(List.of(1, 10), favoriteIds());
    }

    private static View grammarTab() throws Exception {
        TestSupport.server();
        TestSupport.installDatabase();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        // Waits for both the pager's adapter and the view of its first page, which holds the level
        // and Favorite links.
        assertTrue(TestSupport.idleUntil(() -> pager.getAdapter() != null
                && ((HomeAdapter) pager.getAdapter()).getItem(0).getView() != null));
        return ((HomeAdapter) pager.getAdapter()).getItem(0).getView();
    }

    /** Idles with frames drawn, so a smooth page scroll moves on and reports its progress. */
    private static boolean drawUntil(Activity activity, BooleanSupplier condition) {
        View decor = activity.getWindow().getDecorView();
        // ViewPager advances a smooth scroll in computeScroll, which runs while views draw, so the
        // window is drawn onto this canvas before each check.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        return TestSupport.idleUntil(() -> {
            decor.draw(canvas);
            return condition.getAsBoolean();
        });
    }

    private static TaskDetailActivity favorites(View grammar) {
        grammar.findViewById(R.id.tvFavorite).performClick();
        return follow(grammar, TaskDetailActivity.class).get();
    }

    private static <T extends Activity> ActivityController<T> follow(View from, Class<T> cls) {
        // The view's context must be its activity; the intent taken is the next one that activity
        // started, checked against cls before the activity is built.
        Intent next = shadowOf((Activity) from.getContext()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup();
    }

    private static View row(View list, int position) {
        RecyclerView recycler = (RecyclerView) list;
        // Waits until the list has laid out a row at that position.
        assertTrue(TestSupport.idleUntil(() -> recycler.findViewHolderForAdapterPosition(position) != null));
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TaskDetailFragment page(TaskDetailActivity detail, int i) {
        TaskDetailFragment page = (TaskDetailFragment) detail.adapter.getItem(i);
        // The fragment's view exists only once the pager has attached the page, so the helper
        // waits for it before returning.
        assertTrue(TestSupport.idleUntil(() -> page.getView() != null));
        return page;
    }

    /** Taps an answer row and returns the visibility of the previous button. */
    private static int answer(TaskDetailFragment page, int position) {
        row(page.getView().findViewById(R.id.recyclerQuestion), position).performClick();
        // The previous button's visibility is read after the tap, once the page has reacted to the
        // answer.
        return page.getView().findViewById(R.id.tvPrevious).getVisibility();
    }

    private static int right(TaskDetailFragment page) {
        // Each option stores the right answer's 1-based number, so option 0's result minus one is
        // the right row's index; for example, a result of 2 gives row 1.
        return page.itemQuestion.getListAnswer().get(0).getResult() - 1;
    }

    private static int wrong(TaskDetailFragment page) {
        // The row after the right one, wrapping round: with three options and right row 2, this
        // gives row 0.
        return (right(page) + 1) % page.itemQuestion.getListAnswer().size();
    }

    private static String shown(View parent, int id) {
        TextView view = parent.findViewById(id);
        // Fails unless the view is visible.
        assertEquals(View.VISIBLE, view.getVisibility());
        return view.getText().toString();
    }

    private static List<Integer> favoriteIds() {
        List<Integer> ids = new ArrayList<>();
        for (ItemQuestion q : DatabaseHandler.getListQuestionTaskFavorite(1)) {
            ids.add(q.getQuestionId());
        }
        // Sorted, so comparisons do not depend on the order the query returns.
        Collections.sort(ids);
        return ids;
    }
}
