/*
 * Robolectric tests drive the listening flow from MainActivity's listening tab through
 * ListListeningActivity to DetailListeningActivity and back. They check the texts on screen, the
 * quiz and progress values read through Pref, and the Lesson rows returned by
 * DatabaseHandler.listListening. The detail screen's quiz is driven only through the answer and
 * next helpers, and their order matters: next asserts that the submit button already reads "Next
 * >>", which the test expects right after a checked answer. Results travel back as activity
 * results that the test delivers by hand with receiveResult.
 */
package storm.daily.english.activity.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.TestSupport;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.listening.detail.DetailListeningActivity;
import storm.daily.english.adapter.HomeAdapter;
import storm.daily.english.model.ItemListening;
import storm.daily.english.model.question.ItemAnswer;
import storm.daily.english.model.question.ItemQuestion;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.Pref;

@RunWith(RobolectricTestRunner.class)
public class ListeningTest {

    /**
     * Runs before every test, so each one starts with TestSupport's server and installed database
     * in place.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.installDatabase();
    }

    /** Tab, category, lesson with transcript, audio and quiz, back with the result and the progress. */
    @Test
    public void lessonFromListeningTabUpdatesResultAndProgress() {
        // setup() takes the activity through create, start and resume, so its views and pager
        // exist before the listening button is clicked.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.lnlListening).performClick();
        ViewPager pager = main.get().findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // The tab's view comes from page 1 of the pager's adapter, and its text is polled because
        // the category progress may not be shown yet when the page is first built.
        View tab = ((HomeAdapter) pager.getAdapter()).getItem(1).getView();
        assertTrue(TestSupport.idleUntil(() -> TestSupport.textOf(tab).contains("Daily Life\n0%")));

        click(tab.findViewById(R.id.recyclerCategory), 0);
        // Robolectric records the started activity instead of launching it, so the test builds
        // ListListeningActivity itself from the recorded intent; "type" "1" is the same category
        // key later passed to listListening("1").
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("type"));
        ListListeningActivity list = Robolectric.buildActivity(ListListeningActivity.class, open).setup().get();
        View listView = list.findViewById(android.R.id.content);
        assertTrue(TestSupport.idleUntil(() -> TestSupport.textOf(listView).contains("Good Morning\nAt the Market")));
        assertTrue(TestSupport.textOf(listView).startsWith("Daily Life\n"));

        click(list.findViewById(R.id.recyclerListening), 0);
        // The lesson is started for a result, and request.intent is reused both to build the
        // detail screen and to hand its result back to the list.
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        ItemListening lesson = (ItemListening) request.intent.getSerializableExtra("PREF_ITEM_LISTENING");
        // MediaInfo(15000, 0) registers the lesson's resolved audio address with a 15000 ms
        // duration and no preparation delay, which the detail screen then shows as "0:15".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.resolveUrl(lesson.getAudio())),
                new ShadowMediaPlayer.MediaInfo(15000, 0));
        DetailListeningActivity detail = Robolectric.buildActivity(DetailListeningActivity.class, request.intent).setup().get();
        String screen = TestSupport.textOf(detail.findViewById(android.R.id.content));
        assertTrue(screen, screen.contains("Good Morning") && screen.contains("Anna") && screen.contains("school."));

        // The audio: prepared, then playing and moving on.
        assertTrue(TestSupport.idleUntil(() -> detail.findViewById(R.id.imgPlay).isEnabled()));
        assertEquals("0:15", ((TextView) detail.findViewById(R.id.tvDuration)).getText().toString());
        detail.findViewById(R.id.imgPlay).performClick();
        // Waiting for "0:02" shows that the position label keeps updating after play is pressed,
        // not only the duration.
        assertTrue(TestSupport.idleUntil(() -> ((TextView) detail.findViewById(R.id.tvPosition)).getText().toString().equals("0:02")));

        // The quiz: wrong, right, right.
        answer(detail, 0);
        // Answer 0 on the first question is wrong, so the wrong count reads ":1" right after
        // checking; the counts are shown with a leading colon.
        assertEquals(":1", text(detail, R.id.tvWrong));
        next(detail);
        answer(detail, 0);
        next(detail);
        answer(detail, 2);
        // After wrong, right, right the screen shows 2 correct and 1 wrong, and the submit button
        // turns into "Retake" after the last question.
        assertEquals(":2", text(detail, R.id.tvCorrect));
        assertEquals(":1", text(detail, R.id.tvWrong));
        assertEquals("Retake", text(detail, R.id.tvSubmit));
        // The quiz counts are also stored in preferences under keys ending in 1, matching this
        // lesson.
        assertEquals(2, Pref.getInt("PREF_QUIZ_CORRECT1", 0));
        assertEquals(1, Pref.getInt("PREF_QUIZ_WRONG1", 0));

        detail.findViewById(R.id.imgBack).performClick();
        // Back finishes the detail screen with RESULT_OK and has already set the lesson's stored
        // result to 1 in the database.
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(1, DatabaseHandler.listListening("1").get(0).getResult());
        // Results are not delivered automatically under Robolectric, so the detail screen's result
        // intent is passed to the list by hand.
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        RecyclerView lessons = list.findViewById(R.id.recyclerListening);
        // The first row now shows the quiz score "Quiz: 2/3", and its done mark is visible.
        assertTrue(TestSupport.idleUntil(() -> TestSupport.textOf(lessons).startsWith("Good Morning\nQuiz: 2/3\n")));
        assertEquals(View.VISIBLE, lessons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDone).getVisibility());
        // Progress counts two points per lesson: one for a done lesson and one for a quiz taken.
        // Here that is 2 of 4 (two lessons in category 1), which the tab shows as 50%.
        assertEquals(2, Pref.getInt("PREF_DONE_CATEGORY_MAIN1", 0));
        assertEquals(4, Pref.getInt("PREF_TOTAL_CATEGORY_MAIN1", 0));

        // Pausing and resuming MainActivity makes the tab show the stored progress again, now
        // "Daily Life\n50%".
        main.pause().resume();
        assertTrue(TestSupport.idleUntil(() -> TestSupport.textOf(tab).contains("Daily Life\n50%")));
    }

    /** Transcript, audio address and questions come decoded from the Lesson row; a lesson without a transcript is left out. */
    @Test
    public void lessonsParseFromDatabase() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // A Lesson row in category 1 whose name and content are encoded strings that are not
        // lesson data. listListening must leave it out, so two lessons still come back.
        ContentValues broken = new ContentValues();
        broken.put("id", 99);
        broken.put("sub_id", 1);
        broken.put("name", "QnJva2Vu");
        broken.put("content", "bm90IGpzb24=");
        broken.put("isCompleted", 0);
        broken.put("liked", 0);
        DatabaseHandler.databaseHandler.getWritableDatabase().insert("Lesson", null, broken);

        List<ItemListening> lessons = DatabaseHandler.listListening("1");
        assertEquals(2, lessons.size());
        ItemListening lesson = lessons.get(0);
        assertEquals("Good Morning", lesson.getName());
        // Content is built as HTML: each speaker name is bold between line breaks, and each word
        // is wrapped in an underline-free link whose href carries the word.
        assertTrue(lesson.getContent(), lesson.getContent().startsWith("</br><b>Anna</b></br>"
                + "<a href=\"http://Good \"  style=\"text-decoration:none\" >  Good</a> "));
        assertTrue(lesson.getContent().contains("</br><b>Tom</b></br>"));
        assertTrue(lesson.getAudio(), lesson.getAudio().endsWith("/conversation_beginner/daily_greetings.wav"));
        assertEquals("Listen and choose the correct answer.", lesson.getQuestionTitle());
        List<ItemQuestion> questions = lesson.getListQuestion();
        assertEquals(3, questions.size());
        assertEquals("Where is Tom going?", questions.get(0).getQuestionName());
        List<ItemAnswer> answers = questions.get(0).getListAnswer();
        assertEquals("To school", answers.get(1).getTitle());
        // Answer result 1 marks the correct choice and 0 a wrong one; the second answer, "To
        // school", is the correct one.
        assertEquals(0, answers.get(0).getResult());
        assertEquals(1, answers.get(1).getResult());
    }

    /** A retake clears the counts; a lower score keeps the best one stored. */
    @Test
    public void quizRetakeKeepsBestScore() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The second lesson of category 1 is opened directly with an intent, without going through
        // the list screen.
        ItemListening lesson = DatabaseHandler.listListening("1").get(1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.resolveUrl(lesson.getAudio())),
                new ShadowMediaPlayer.MediaInfo(15000, 0));
        Intent intent = new Intent().putExtra("PREF_ITEM_LISTENING", lesson);
        DetailListeningActivity detail = Robolectric.buildActivity(DetailListeningActivity.class, intent).setup().get();
        // tvCurrent shows the question number over the total, starting at "1/3".
        assertEquals("1/3", text(detail, R.id.tvCurrent));
        answer(detail, 2);
        next(detail);
        answer(detail, 0);
        next(detail);
        answer(detail, 1);
        // Answers 2, 0, 1 are all correct, so 3 is stored under the keys ending in 2.
        assertEquals(3, Pref.getInt("PREF_QUIZ_CORRECT2", 0));

        // Clicking "Retake" resets the on-screen counts and returns to question 1 with the button
        // reading "Check Answer".
        detail.findViewById(R.id.tvSubmit).performClick();
        assertEquals(":0", text(detail, R.id.tvCorrect));
        assertEquals("1/3", text(detail, R.id.tvCurrent));
        assertEquals("Check Answer", text(detail, R.id.tvSubmit));
        answer(detail, 2);
        next(detail);
        answer(detail, 1);
        next(detail);
        answer(detail, 0);
        assertEquals(":1", text(detail, R.id.tvCorrect));
        assertEquals(":2", text(detail, R.id.tvWrong));
        // The retake scores 1 correct and 2 wrong on screen, yet the stored counts stay 3 and 0: a
        // lower score does not replace the best one. The default -1 proves that 0 was really
        // written.
        assertEquals(3, Pref.getInt("PREF_QUIZ_CORRECT2", 0));
        assertEquals(0, Pref.getInt("PREF_QUIZ_WRONG2", -1));
    }

    /** Progress: a point for a done lesson and one for a quiz taken, of two per lesson; ListListeningActivity1 stores none. */
    @Test
    public void progressCountsDoneLessonsAndQuizzes() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Category "2" titled "Travel" is opened directly in both list screens, which must show
        // the same title and lessons.
        Intent open = new Intent().putExtra("type", "2").putExtra("title", "Travel");
        ListListeningActivity list = Robolectric.buildActivity(ListListeningActivity.class, open).setup().get();
        ListListeningActivity1 list1 = Robolectric.buildActivity(ListListeningActivity1.class, open).setup().get();
        String shown = "Travel\nAt the Airport\nBooking a Room\n";
        assertTrue(TestSupport.idleUntil(() -> TestSupport.textOf(list.findViewById(android.R.id.content)).startsWith(shown)));
        assertTrue(TestSupport.idleUntil(() -> TestSupport.textOf(list1.findViewById(android.R.id.content)).startsWith(shown)));

        // A stored quiz count for the lesson marks its quiz as taken, and a result of 1 marks it
        // done, so it earns both of its points.
        Pref.putInt("PREF_QUIZ_WRONG4", 1);
        ItemListening done = DatabaseHandler.listListening("2").get(0);
        done.setResult(1);
        Intent result = new Intent().putExtra("ITEM_LISTENING", done);
        Intent request = new Intent(list, DetailListeningActivity.class);
        list.startActivityForResult(request, 100);
        // A cancelled result stores no progress, so the default -1 comes back.
        shadowOf(list).receiveResult(request, Activity.RESULT_CANCELED, result);
        assertEquals(-1, Pref.getInt("PREF_DONE_CATEGORY_MAIN2", -1));
        list.startActivityForResult(request, 100);
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, result);
        // With RESULT_OK the first lesson counts 2 points of 4 (two lessons, two points each).
        assertEquals(2, Pref.getInt("PREF_DONE_CATEGORY_MAIN2", -1));
        assertEquals(4, Pref.getInt("PREF_TOTAL_CATEGORY_MAIN2", -1));

        // The count is reset to 0 so that any write by ListListeningActivity1 would show.
        Pref.putInt("PREF_DONE_CATEGORY_MAIN2", 0);
        list1.startActivityForResult(request, 100);
        shadowOf(list1).receiveResult(request, Activity.RESULT_OK, result);
        RecyclerView rows = list1.findViewById(R.id.recyclerListening);
        assertTrue(TestSupport.idleUntil(() -> rows.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.imgDone).getVisibility() == View.VISIBLE));
        // ListListeningActivity1 marks the row done but leaves the stored progress at 0.
        assertEquals(0, Pref.getInt("PREF_DONE_CATEGORY_MAIN2", -1));
    }

    /**
     * Waits until the row at that position is bound, because findViewHolderForAdapterPosition
     * returns null until the RecyclerView has laid the row out.
     */
    private static void click(RecyclerView recycler, int position) {
        assertTrue(TestSupport.idleUntil(() -> recycler.findViewHolderForAdapterPosition(position) != null));
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Picks an answer of the current question and checks it. */
    private static void answer(Activity detail, int position) {
        click(detail.findViewById(R.id.recyclerQuestion), position);
        // Choosing an answer is what enables the submit button, so this asserts the choice took
        // effect before checking it.
        assertTrue(detail.findViewById(R.id.tvSubmit).isEnabled());
        detail.findViewById(R.id.tvSubmit).performClick();
    }

    private static void next(Activity detail) {
        // The button reads "Next >>" only after a checked answer that is not the last one, so next
        // must follow answer.
        assertEquals("Next >>", text(detail, R.id.tvSubmit));
        detail.findViewById(R.id.tvSubmit).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
