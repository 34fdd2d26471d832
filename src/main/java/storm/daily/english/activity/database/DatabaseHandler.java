/*
 * Reads and updates the app's SQLite content through static methods that all share one helper
 * instance stored in databaseHandler. init must run before any of them, or the first
 * getReadableDatabase call hits a null reference. Each list query runs raw SQL and walks the
 * cursor row by row. It copies columns by position into a fresh model object and keeps or drops
 * each row by a per-method rule. The sub-topic and group lists call getCardList for each row, so
 * one list load runs one vocabulary query per row. The update methods write one column, keyed by
 * an id taken from the model object.
 */
package storm.daily.english.activity.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemGroup;
import storm.daily.english.model.ItemImage;
import storm.daily.english.model.ItemListening;
import storm.daily.english.model.ItemListeningCategory;
import storm.daily.english.model.ItemSubTopic;
import storm.daily.english.model.ItemTopicGrammarDoc;
import storm.daily.english.model.ItemTopicGrammarTask;
import storm.daily.english.model.question.GsonQuestion;
import storm.daily.english.model.question.ItemAnswer;
import storm.daily.english.model.question.ItemQuestion;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.StringUtils;
import storm.daily.english.utils.TrackerUtils;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Version passed to SQLiteOpenHelper; raising it triggers onUpgrade, which changes nothing
     * because onCreate is empty.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Shared instance used by every static method below; it is set by init.
     */
    public static DatabaseHandler databaseHandler;

    /**
     * Creates the instance only on the first call; later calls keep the helper built from the
     * first context.
     */
    public static void init(Context context) {
        if (databaseHandler == null) {
            databaseHandler = new DatabaseHandler(context);
        }
    }

    private static final String DATABASE_NAME = Constants.DATABASE_NAME;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Same as getListSubTopic except that cards are limited to favorites, so a sub-topic is
     * returned only if it has at least one card with favorite = 1.
     */
    public static List<ItemSubTopic> getListSubTopicFavorite() {
        List<ItemSubTopic> arr = new ArrayList<>();
        SQLiteDatabase db = DatabaseHandler.databaseHandler.getReadableDatabase();

        long startTime = System.currentTimeMillis();
        // Columns are read by position: 0 is the id (parsed from text, so it must hold an
        // integer), 1 the name and 2 the image.
        Cursor c = db.rawQuery("select * from sub_topic", null);
        ItemSubTopic entity = new ItemSubTopic();
        arr.clear();
        // The loop has no update clause; moveToNext at the end of the body advances the cursor and
        // isAfterLast ends the loop, including for an empty result, where isAfterLast is already
        // true.
        for (c.moveToFirst(); !c.isAfterLast(); ) {
            entity.setName(c.getString(1));
            entity.setSubTopicId(Integer.parseInt(c.getString(0)));
            entity.setImage(c.getString(2));
            List<ItemCard> list = getCardList(entity.getSubTopicId(), true);
            // Sub-topics without cards are dropped; for example, a row with id 7 whose
            // getCardList(7, true) returns an empty list is skipped.
            if (list.size() > 0) {
                entity.setItemCardList(list);
                arr.add(entity);
            }
            // A new object is made for each row so that entries already added to arr are not
            // overwritten by the next row.
            entity = new ItemSubTopic();
            c.moveToNext();
        }
        c.close();

        // Logs the elapsed milliseconds for the whole load, including the nested card queries.
        LogUtils.e("devlog", "currentTimeMillis= " + (System.currentTimeMillis() - startTime));
        return arr;
    }

    /**
     * Returns every sub-topic that has at least one vocabulary row, each carrying its full card
     * list.
     */
    public static List<ItemSubTopic> getListSubTopic() {
        List<ItemSubTopic> arr = new ArrayList<>();
        SQLiteDatabase db = DatabaseHandler.databaseHandler.getReadableDatabase();

        long startTime = System.currentTimeMillis();
        Cursor c = db.rawQuery("select * from sub_topic", null);
        ItemSubTopic entity = new ItemSubTopic();
        arr.clear();
        for (c.moveToFirst(); !c.isAfterLast(); ) {
            entity.setName(c.getString(1));
            entity.setSubTopicId(Integer.parseInt(c.getString(0)));
            entity.setImage(c.getString(2));
            List<ItemCard> list = getCardList(entity.getSubTopicId(), false);
            if (list.size() > 0) {
                entity.setItemCardList(list);
                arr.add(entity);
            }
            entity = new ItemSubTopic();
            c.moveToNext();
        }
        c.close();

        LogUtils.e("devlog", "currentTimeMillis= " + (System.currentTimeMillis() - startTime));
        return arr;
    }

    /**
     * Groups reuse getCardList with the group id as the sub_topic_id value, so a group's cards are
     * the vocabulary rows whose sub_topic_id equals the group id, and empty groups are dropped.
     */
    public static List<ItemGroup> getListGroup() {
        List<ItemGroup> arr = new ArrayList<>();
        SQLiteDatabase db = DatabaseHandler.databaseHandler.getReadableDatabase();

        long startTime = System.currentTimeMillis();
        Cursor c = db.rawQuery("select * from groups", null);
        ItemGroup entity = new ItemGroup();
        arr.clear();
        for (c.moveToFirst(); !c.isAfterLast(); ) {
            entity.setGroupName(c.getString(1));
            entity.setGroupId(Integer.parseInt(c.getString(0)));
            // The member count is always set to 0 rather than read from the row.
            entity.setMember(0);
            // The image address is built from the lowercased group name; for example, a group
            // named Animals gets animals.jpg under a fixed path. A null name would throw here.
            entity.setImage("http://images.example/flashcard/image/group/" + entity.getGroupName().toLowerCase() + ".jpg");
            List<ItemCard> list = getCardList(entity.getGroupId(), false);
            if (list.size() > 0) {
                entity.setItemCardList(list);
                arr.add(entity);
            }
            entity = new ItemGroup();
            c.moveToNext();
        }
        c.close();

        LogUtils.e("devlog", "currentTimeMillis= " + (System.currentTimeMillis() - startTime));
        return arr;
    }

    /**
     * Stores the card's favorite flag as 1 or 0 in the vocabulary row with the card's id; other
     * columns are untouched.
     */
    public static void setFavorite(ItemCard itemCard) {
        SQLiteDatabase db = DatabaseHandler.databaseHandler.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("favorite", itemCard.isFavorite() ? 1 : 0);
        db.update("vocabulary", cv, "id= " + itemCard.getCardId(), null);
    }

    /**
     * Writes the card's current correct count into the correct column of its vocabulary row.
     */
    public static void updateCorrectCount(ItemCard itemCard) {
        SQLiteDatabase db = DatabaseHandler.databaseHandler.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("correct", itemCard.getCorrectCount());
        db.update("vocabulary", cv, "id= " + itemCard.getCardId(), null);
    }

    /**
     * Loads the vocabulary rows of one sub-topic into ItemCard objects, or only the rows with
     * favorite = 1 when isFavorite is true.
     */
    public static List<ItemCard> getCardList(int sub_topic_id, boolean isFavorite) {
        List<ItemCard> arr = new ArrayList<>();
        SQLiteDatabase db = DatabaseHandler.databaseHandler.getReadableDatabase();

        long startTime = System.currentTimeMillis();
        Cursor c;
        if (isFavorite) {
            c = db.rawQuery("select * from vocabulary where favorite = 1 and sub_topic_id = " + sub_topic_id, null);
        } else {
            c = db.rawQuery("select * from vocabulary where sub_topic_id = " + sub_topic_id, null);
        }

        ItemCard entity = new ItemCard();
        arr.clear();
        for (c.moveToFirst(); !c.isAfterLast(); ) {
            // Columns 1, 14, 15, 16 and 17 must be non-null, because trim is called on them and
            // this method catches no exception.
            entity.setCardName(c.getString(1).trim());

            entity.setCardPronounce(c.getString(13));

            entity.setCardId(Integer.parseInt(c.getString(0)));
            // Column 19 holds the stored correct count and column 21 the favorite flag; both are
            // parsed from text, so they must hold integers.
            entity.setCorrectCountInDB(Integer.parseInt(c.getString(19)));

            List<ItemImage> itemImageList = new ArrayList<>();
            // Each card gets a one-element image list, whose single image has id 0 and comes from
            // column 14.
            ItemImage itemImage = new ItemImage();
            itemImage.setImageId(0);
            itemImage.setImage(c.getString(14).trim());
            itemImageList.add(itemImage);

            entity.setItemImageList(itemImageList);

            entity.setSound(c.getString(15).trim());

            entity.setDesc(c.getString(16).trim());
            entity.setUsage(c.getString(17).trim());
            entity.setFavorite(Integer.parseInt(c.getString(21)) == 1);
            // The gif and the extra sound are set to empty strings instead of being read from the
            // row.
            entity.setGif("");
            entity.setSoundMore("");

            arr.add(entity);
            entity = new ItemCard();
            c.moveToNext();
        }
        c.close();

        LogUtils.e("devlog", "currentTimeMillis= " + (System.currentTimeMillis() - startTime));
        return arr;
    }

    /**
     * Creates nothing, so the tables read by the methods here must already exist in the database
     * file named by Constants.DATABASE_NAME.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Calls the empty onCreate, so a version change leaves the schema as it is.
        onCreate(db);
    }

    /**
     * Loads the Lesson rows whose sub_id equals type; type is passed as a bound argument rather
     * than concatenated into the SQL.
     */
    public static List<ItemListening> listListening(String type) {
        List<ItemListening> arr = new ArrayList<>();
        SQLiteDatabase db = DatabaseHandler.databaseHandler.getReadableDatabase();

        long startTime = System.currentTimeMillis();
        Cursor c = db.rawQuery("select * from Lesson where sub_id = ?", new String[]{type});
        ItemListening entity = new ItemListening();
        arr.clear();
        for (c.moveToFirst(); !c.isAfterLast(); ) {
            entity.setListeningId(Integer.parseInt(c.getString(0)));
            entity.setContent(c.getString(5));
            entity.setType(type);
            entity.setName(c.getString(4));
            entity.setAudio(c.getString(6));
            // Columns 15 and 16 are parsed as the result and like values, so they must hold
            // integers.
            entity.setResult(Integer.parseInt(c.getString(15)));
            entity.setLike(Integer.parseInt(c.getString(16)));
            entity.setVocabulary("");
            entity.setImage(c.getString(10));
            try {
                String questionContent = c.getString(14);
                String questionTitle = c.getString(12);
                Gson gson = new Gson();
                // Column 14 is decoded by StringUtils.decode and wrapped as a data field so Gson
                // can map it onto GsonQuestion; for example, a decoded array [...] becomes
                // {"data":[...]}.
                GsonQuestion gsonQuestion = gson.fromJson("{\"data\":" + StringUtils.decode(questionContent) + "}", GsonQuestion.class);
                entity.setListQuestion(gsonQuestion.convertToItemQuestion());
                entity.setQuestionTitle(StringUtils.decode(questionTitle));
            } catch (Exception ex) {
                TrackerUtils.sendEvent("QUESTION", ex.toString());
                LogUtils.e("devlog", ex.toString());
            }

            // Lessons whose content (column 5) is null or empty are left out.
            if (entity.getContent() != null && !entity.getContent().isEmpty()) {
                arr.add(entity);
            }
            entity = new ItemListening();
            c.moveToNext();
        }
        c.close();

        LogUtils.e("devlog", "currentTimeMillis= " + (System.currentTimeMillis() - startTime));
        return arr;
    }

    /**
     * Writes the lesson's result into the isCompleted column of the Lesson row with the same id.
     */
    public static void updateListening(ItemListening itemListening) {
        SQLiteDatabase db = DatabaseHandler.databaseHandler.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("isCompleted", itemListening.getResult());
        db.update("Lesson", cv, "id= " + itemListening.getListeningId(), null);
    }

    /**
     * Loads the SubCategory rows whose cat_id equals type; if any step throws, the exception is
     * reported and the rows read up to that point are returned.
     */
    public static List<ItemListeningCategory> getListListeningCategory(String type) {
        List<ItemListeningCategory> arr = new ArrayList<>();
        try {
            SQLiteDatabase db = DatabaseHandler.databaseHandler.getReadableDatabase();

            long startTime = System.currentTimeMillis();
            Cursor c = db.rawQuery("select * from SubCategory where cat_id = ?", new String[]{type});
            ItemListeningCategory entity = new ItemListeningCategory();
            arr.clear();
            for (c.moveToFirst(); !c.isAfterLast(); ) {
                entity.setCategoryId(Integer.parseInt(c.getString(0)));
                entity.setCatygoryName(c.getString(3));
                entity.setImage(c.getString(4));
                entity.setNumber(c.getString(5));
                arr.add(entity);
                entity = new ItemListeningCategory();
                c.moveToNext();
            }
            c.close();
            LogUtils.e("devlog", "currentTimeMillis= " + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            TrackerUtils.sendEvent("getListListeningCategory", e.toString());
        }
        return arr;
    }

    /**
     * Selects stories by a list of ids and returns only those with non-empty content; an exception
     * is reported and yields the rows read so far.
     */
    public static List<ItemTopicGrammarDoc> getListTopicGrammarDoc(String type) {
        List<ItemTopicGrammarDoc> arr = new ArrayList<>();
        try {
            SQLiteDatabase db = DatabaseHandler.databaseHandler.getReadableDatabase();
            // type is a comma-separated list of story ids
            Cursor c = db.rawQuery("select * from stories where id = " + type.replace(",", " or id = "), null);
            ItemTopicGrammarDoc entity = new ItemTopicGrammarDoc();
            arr.clear();
            for (c.moveToFirst(); !c.isAfterLast(); ) {
                entity.setId(Integer.parseInt(c.getString(0)));
                entity.setName(c.getString(2));
                entity.setContent(c.getString(4));
                // Every returned story stores the whole id list passed in, not just its own id.
                entity.setStoriesId(type);
                if (entity.getContent() != null && !entity.getContent().isEmpty()) {
                    arr.add(entity);
                }
                entity = new ItemTopicGrammarDoc();
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            TrackerUtils.sendEvent("getListTopicGrammarDoc", e.toString());
        }
        return arr;
    }

    /**
     * Loads the grammar test topic groups of one level, taking the id from column 0 and the name
     * from column 1; an exception is reported and yields the rows read so far.
     */
    public static List<ItemTopicGrammarTask> getListTopicGrammarTask(int type) {
        List<ItemTopicGrammarTask> arr = new ArrayList<>();
        try {
            SQLiteDatabase db = DatabaseHandler.databaseHandler.getReadableDatabase();
            Cursor c = db.rawQuery("select * from grammar_test_topic_groups where level = " + type, null);
            ItemTopicGrammarTask entity = new ItemTopicGrammarTask();
            arr.clear();
            for (c.moveToFirst(); !c.isAfterLast(); ) {
                entity.setId(Integer.parseInt(c.getString(0)));
                entity.setName(c.getString(1));
                entity.setLevel(type);
                arr.add(entity);
                entity = new ItemTopicGrammarTask();
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            TrackerUtils.sendEvent("DATABASE", e.toString());
        }
        return arr;
    }

    /**
     * Loads the grammar test topics of one group; column 2 is the name and column 3 is parsed as
     * the score.
     */
    public static List<ItemTopicGrammarTask> getListSubTopicGrammarTask(int type) {
        List<ItemTopicGrammarTask> arr = new ArrayList<>();
        try {
            SQLiteDatabase db = DatabaseHandler.databaseHandler.getReadableDatabase();
            Cursor c = db.rawQuery("select * from grammar_test_topics where group_id = " + type, null);
            ItemTopicGrammarTask entity = new ItemTopicGrammarTask();
            arr.clear();
            for (c.moveToFirst(); !c.isAfterLast(); ) {
                entity.setId(Integer.parseInt(c.getString(0)));
                entity.setName(c.getString(2));
                entity.setGroupId(type);
                entity.setScore(Integer.parseInt(c.getString(3)));
                arr.add(entity);
                entity = new ItemTopicGrammarTask();
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            TrackerUtils.sendEvent("DATABASE", e.toString());
        }
        return arr;
    }

    /**
     * Loads the grammar test tasks of one topic, with the question text in column 1, the answer
     * choices in column 2 and the explanation in column 3.
     */
    public static List<ItemQuestion> getListQuestionTask(int topic) {
        List<ItemQuestion> arr = new ArrayList<>();
        try {
            SQLiteDatabase db = DatabaseHandler.databaseHandler.getReadableDatabase();
            Cursor c = db.rawQuery("select * from grammar_test_tasks where topic = " + topic, null);
            ItemQuestion entity = new ItemQuestion();
            arr.clear();
            for (c.moveToFirst(); !c.isAfterLast(); ) {
                entity.setQuestionId(Integer.parseInt(c.getString(0)));
                entity.setQuestionName(c.getString(1));
                entity.setExplanation(c.getString(3));
                // The choices are split on ####; for example, "am####is####are" becomes three
                // answers.
                String[] answer = c.getString(2).split("####");
                List<ItemAnswer> listAnswer = new ArrayList<>();
                for (String answerText :
                        answer) {
                    ItemAnswer itemAnswer = new ItemAnswer();
                    itemAnswer.setTitle(answerText);
                    // Every answer of a question gets the same result value, parsed from column 4
                    // of the row.
                    itemAnswer.setResult(Integer.parseInt(c.getString(4)));
                    listAnswer.add(itemAnswer);
                }
                entity.setListAnswer(listAnswer);
                // Column 6 is parsed as the question's favorite value, and the topic argument is
                // stored as its topic id.
                entity.setFavorite(Integer.parseInt(c.getString(6)));
                entity.setTopicId(topic);
                arr.add(entity);
                entity = new ItemQuestion();
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            TrackerUtils.sendEvent("DATABASE", e.toString());
        }
        return arr;
    }

    /**
     * Writes the question's favorite value into the collection column of the grammar_test_tasks
     * row whose _id matches the question id.
     */
    public static void updateGrammarTaskFavorite(ItemQuestion itemQuestion) {
        SQLiteDatabase db = DatabaseHandler.databaseHandler.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("collection", itemQuestion.getFavorite());
        db.update("grammar_test_tasks", cv, "_id = " + itemQuestion.getQuestionId(), null);
    }

    /**
     * Maps rows in the same way as getListQuestionTask, but selects them by collection = topic,
     * and each result's topic id is set to that same value.
     */
    public static List<ItemQuestion> getListQuestionTaskFavorite(int topic) {
        List<ItemQuestion> arr = new ArrayList<>();
        try {
            SQLiteDatabase db = DatabaseHandler.databaseHandler.getReadableDatabase();
            // The value is concatenated into the SQL as an integer, so the query matches only rows
            // whose collection equals it exactly.
            Cursor c = db.rawQuery("select * from grammar_test_tasks where collection = " + topic, null);
            ItemQuestion entity = new ItemQuestion();
            arr.clear();
            for (c.moveToFirst(); !c.isAfterLast(); ) {
                entity.setQuestionId(Integer.parseInt(c.getString(0)));
                entity.setQuestionName(c.getString(1));
                entity.setExplanation(c.getString(3));
                String[] answer = c.getString(2).split("####");
                List<ItemAnswer> listAnswer = new ArrayList<>();
                for (String answerText :
                        answer) {
                    ItemAnswer itemAnswer = new ItemAnswer();
                    itemAnswer.setTitle(answerText);
                    itemAnswer.setResult(Integer.parseInt(c.getString(4)));
                    listAnswer.add(itemAnswer);
                }
                entity.setListAnswer(listAnswer);
                entity.setFavorite(Integer.parseInt(c.getString(6)));
                entity.setTopicId(topic);
                arr.add(entity);
                entity = new ItemQuestion();
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            TrackerUtils.sendEvent("DATABASE", e.toString());
        }
        return arr;
    }

}
