/*
 * Shows the grammar documents for the topic passed in the intent extra "TOPIC_DOC_GRAMMAR",
 * loading them from the database by that topic's stories id into a vertical list. Tapping a row
 * passes the tapped item, under the same extra key, to LocalWebViewActivity, which renders its
 * content. The header shows the topic name, the back arrow behaves like the system back, and one
 * banner ad of a fixed type is added below the list.
 */
package storm.daily.english.activity.grammar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.adapter.TopicGrammarDocAdapter;
import storm.daily.english.model.ItemTopicGrammarDoc;
import storm.daily.english.utils.AdsUtils;

public class GrammarDocActivity extends BaseActivity {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Starts as an empty list and is replaced in onCreate by the list the database query returns.
     */
    List<ItemTopicGrammarDoc> topicGrammarDocList = new ArrayList<>();
    TopicGrammarDocAdapter adapter;
    @BindView(R.id.recyclerTopic)
    RecyclerView recyclerTopic;
    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;
    ItemTopicGrammarDoc itemTopicGrammarDoc;

    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar_doc);
        ButterKnife.bind(this);
        // The extra must be present, because the next line calls getStoriesId on the item it
        // holds.
        itemTopicGrammarDoc = (ItemTopicGrammarDoc) getIntent().getSerializableExtra("TOPIC_DOC_GRAMMAR");

        topicGrammarDocList = DatabaseHandler.getListTopicGrammarDoc(itemTopicGrammarDoc.getStoriesId());


        // The adapter gets the list returned by the database, not the field's initial empty list.
        adapter = new TopicGrammarDocAdapter(activity, topicGrammarDocList);
        recyclerTopic.setLayoutManager(new LinearLayoutManager(activity));
        recyclerTopic.setAdapter(adapter);

        // Only row taps do anything here; the menu and share callbacks are left empty.
        adapter.setOnItemClickListener(new TopicGrammarDocAdapter.OnItemClickListener() {
            @Override
            public void onMenuClick(int position, ItemTopicGrammarDoc item) {

            }

            @Override
            public void onItemClick(int position, ItemTopicGrammarDoc item) {
                Intent intent = new Intent(activity, LocalWebViewActivity.class);
                // LocalWebViewActivity reads the item back with this same key, so both activities
                // must use identical key strings.
                intent.putExtra("TOPIC_DOC_GRAMMAR", item);
                startActivity(intent);
            }

            @Override
            public void onShareClick(int position, ItemTopicGrammarDoc item) {

            }
        });
        tvTitle.setText(itemTopicGrammarDoc.getName());
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        AdsUtils.addBanner(activity, AdsUtils.TYPE_ADMOB, adViewContainer);
    }
}
