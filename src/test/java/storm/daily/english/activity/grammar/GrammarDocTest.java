/*
 * Robolectric tests of the grammar documents. The Grammar tab's topic list opens
 * GrammarDocActivity with that topic's documents, and a document opens LocalWebViewActivity with
 * its HTML. A tap on a word link there pops up a translation dialog, whose language is picked in
 * ConfigTranslateActivity and kept in Pref. open() follows a list tap to the activity it started,
 * and tapWord() replays a finger lift plus a link load on the web view and returns any new dialog.
 * The last test also queries stories by a list of ids.
 */
package storm.daily.english.activity.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.TestSupport;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.translate.ConfigTranslateActivity;
import storm.daily.english.model.ItemTopicGrammarDoc;
import storm.daily.english.utils.Pref;

@RunWith(RobolectricTestRunner.class)
public class GrammarDocTest {

    /**
     * Runs before each test, so every test starts with TestSupport's server and database set up.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.installDatabase();
    }

    /** Two topics of the Grammar tab list their own documents; a document shows its HTML. */
    @Test
    public void grammarTopicsListTheirDocumentsAndADocumentShowsItsText() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView topics = main.findViewById(R.id.recyclerTopic);

        // Row 0 of the tab is the nouns topic and row 2 the adjectives one; each list must hold
        // its own documents and none of the other's.
        Activity nouns = open(main, topics, 0, GrammarDocActivity.class);
        String nounDocs = TestSupport.textOf(nouns.getWindow().getDecorView());
        assertTrue(nounDocs, nounDocs.contains("Nouns") && nounDocs.contains("What is a noun?")
                && nounDocs.contains("Plural nouns") && nounDocs.contains("Countable and uncountable nouns"));
        assertFalse(nounDocs, nounDocs.contains("adjective"));

        Activity adjectives = open(main, topics, 2, GrammarDocActivity.class);
        String adjectiveDocs = TestSupport.textOf(adjectives.getWindow().getDecorView());
        assertTrue(adjectiveDocs, adjectiveDocs.contains("What is an adjective?") && adjectiveDocs.contains("Order of adjectives"));
        assertFalse(adjectiveDocs, adjectiveDocs.contains("noun?"));

        // Row 1 of the adjectives list is "Order of adjectives". Its page is loaded with
        // loadDataWithBaseURL, whose last data is the HTML shown.
        LocalWebViewActivity doc = (LocalWebViewActivity) open(adjectives,
                adjectives.findViewById(R.id.recyclerTopic), 1, LocalWebViewActivity.class);
        assertEquals("Order of adjectives", doc.tvTitle.getText().toString());
        String html = shadowOf(doc.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("opinion comes before size and age"));
        assertFalse(html, html.contains("Coming soon"));
    }

    /** A word link tap pops up its translation; the option link changes the language of the next one. */
    @Test
    public void wordTapTranslatesIntoTheChosenLanguage() {
        LocalWebViewActivity doc = nounDocument();

        View popup = tapWord(doc, 100, 150, "http://person/");
        assertTrue(TestSupport.idleUntil(() -> text(popup, R.id.tvOutput).length() > 0));
        assertEquals("person", text(popup, R.id.tvInput));
        assertEquals("Hindi", text(popup, R.id.tvOutputLanguage));
        assertEquals("व्यक्ति", text(popup, R.id.tvOutput));
        // The popup's anchor sits at the touch point, below the top bar.
        assertEquals(100f, doc.btnFakeView.getX(), 0.5f);
        assertEquals(150f + doc.getResources().getDimension(R.dimen.actionbar), doc.btnFakeView.getY(), 0.5f);

        // The option link opens the language list; tapping row 2 stores French with code "fr" in
        // Pref and closes the list.
        popup.findViewById(R.id.tvOption).performClick();
        Intent config = shadowOf(doc).getNextStartedActivity();
        assertEquals(ConfigTranslateActivity.class.getName(), config.getComponent().getClassName());
        Activity languages = Robolectric.buildActivity(ConfigTranslateActivity.class, config).setup().get();
        RecyclerView rows = languages.findViewById(R.id.recyclerLanguage);
        assertTrue(TestSupport.idleUntil(() -> rows.findViewHolderForAdapterPosition(2) != null));
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("French", Pref.getString("PREF_TRANSLATE_LANGUAGE", null));
        assertEquals("fr", Pref.getString("PREF_TRANSLATE_CODE", null));
        assertTrue(languages.isFinishing());

        // The same tap now translates into French without reopening the document.
        View french = tapWord(doc, 100, 150, "http://person/");
        assertTrue(TestSupport.idleUntil(() -> text(french, R.id.tvOutput).length() > 0));
        assertEquals("French", text(french, R.id.tvOutputLanguage));
        assertEquals("personne", text(french, R.id.tvOutput));

        // A word that gets no translation shows the no-network view and leaves the output empty.
        View unknown = tapWord(doc, 100, 150, "http://teacher/");
        assertTrue(TestSupport.idleUntil(() -> unknown.findViewById(R.id.tvNoNetwork).getVisibility() == View.VISIBLE));
        assertEquals("teacher", text(unknown, R.id.tvInput));
        assertEquals("", text(unknown, R.id.tvOutput));
    }

    /** The popup shows only after a word link tap, above the touch near the bottom, and says no network when offline. */
    @Test
    public void popupRules() {
        LocalWebViewActivity doc = nounDocument();
        // Screen height in pixels, used to place a touch 100 px above the bottom edge.
        int height = doc.getResources().getDisplayMetrics().heightPixels;

        // A touch that hits no link, and a dictionary link, show nothing.
        assertNull(tapWord(doc, 100, 150, null));
        // Links to the dictionary site do not count as word taps.
        assertNull(tapWord(doc, 100, 150, "http://www.yourdictionary.com/person"));

        // Near the bottom the popup opens above the touch point.
        View above = tapWord(doc, 100, height - 100, "http://place/");
        assertTrue(TestSupport.idleUntil(() -> text(above, R.id.tvOutput).length() > 0));
        int[] popupAt = new int[2];
        int[] anchorAt = new int[2];
        ((View) above.getParent()).getLocationOnScreen(popupAt);
        doc.btnFakeView.getLocationOnScreen(anchorAt);
        // The popup window's bottom edge must sit at or above the top of the anchor.
        assertTrue(popupAt[1] + ((View) above.getParent()).getHeight() <= anchorAt[1]);
        // One link tap shows one popup: a later touch off the links shows none.
        assertNull(tapWord(doc, 100, 150, null));

        // Without a network no translation is asked for.
        ConnectivityManager connectivity = (ConnectivityManager) doc.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next tap finds the device offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View offline = tapWord(doc, 100, 150, "http://thing/");
        assertTrue(TestSupport.idleUntil(() -> offline.findViewById(R.id.tvNoNetwork).getVisibility() == View.VISIBLE));
        assertEquals("thing", text(offline, R.id.tvInput));
        assertEquals("", text(offline, R.id.tvOutput));
    }

    /** Documents are the stories of the listed ids that have content; a document without content says "Coming soon". */
    @Test
    public void storyIdQueryAndDocumentWithoutContent() {
        // Story 5 is inserted with empty text columns, so it exists but has no content.
        DatabaseHandler.databaseHandler.getWritableDatabase()
                .execSQL("insert into stories values (?, ?, ?, ?, ?)", new Object[]{5, 1, "Empty", "", ""});
        List<Integer> ids = new ArrayList<>();
        // Ids come back in ascending order, whatever their order in the list. Id 999 does not
        // exist and story 5 has no content, which leaves 4, 10 and 64.
        for (ItemTopicGrammarDoc item : DatabaseHandler.getListTopicGrammarDoc("64,4,5,999,10")) {
            ids.add(item.getId());
            assertFalse(item.getContent().isEmpty());
        }
        assertEquals("[4, 10, 64]", ids.toString());
        // A list of only missing ids gives an empty result.
        assertTrue(DatabaseHandler.getListTopicGrammarDoc("999").isEmpty());

        // Opened directly, story 5 shows "Coming soon" in place of its empty content.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalWebViewActivity.class)
                .putExtra("TOPIC_DOC_GRAMMAR", new ItemTopicGrammarDoc(5, "Empty", "5"));
        LocalWebViewActivity doc = Robolectric.buildActivity(LocalWebViewActivity.class, intent).setup().get();
        assertTrue(shadowOf(doc.webView).getLastLoadDataWithBaseURL().data.contains("Coming soon"));
    }

    /**
     * The first document of the first grammar topic, the nouns, reached through the same taps a
     * user makes.
     */
    private LocalWebViewActivity nounDocument() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity nouns = open(main, main.findViewById(R.id.recyclerTopic), 0, GrammarDocActivity.class);
        return (LocalWebViewActivity) open(nouns, nouns.findViewById(R.id.recyclerTopic), 0, LocalWebViewActivity.class);
    }

    /** Taps row of list in from and starts the activity it asks for. */
    private static Activity open(Activity from, RecyclerView list, int row, Class<? extends Activity> expected) {
        assertTrue(TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(row) != null));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when a different activity was started.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Lifts a finger at x, y of the page, the page reporting link url (none when null); returns the popup shown, or null. */
    private static View tapWord(LocalWebViewActivity doc, float x, float y, String url) {
        // The latest dialog before the tap; a popup counts only if a different dialog is latest
        // afterwards.
        Dialog before = ShadowDialog.getLatestDialog();
        long now = SystemClock.uptimeMillis();
        // The touch goes first, so the activity has the lift point before the link arrives; the
        // popup's anchor is placed from that point.
        doc.webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        if (url != null) {
            // Hands the url to the page's WebViewClient, as the page does on a link tap.
            shadowOf(doc.webView).getWebViewClient().shouldOverrideUrlLoading(doc.webView, url);
        }
        // Runs the main-thread tasks due within the next 400 ms of looper time before looking for
        // a dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Dialog popup = ShadowDialog.getLatestDialog();
        // The grandparent of tvInput is the popup's content view; callers check its parent's
        // position on screen.
        return popup == before ? null : (View) popup.findViewById(R.id.tvInput).getParent().getParent();
    }

    private static String text(View popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }
}
