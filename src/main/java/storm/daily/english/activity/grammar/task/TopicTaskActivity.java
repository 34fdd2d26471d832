/*
 * Lists the grammar topics of one level, chosen by the int "type" extra. A value of 1 or a missing
 * extra means Beginner, and any other value means Advanced. The topics come from DatabaseHandler
 * for that type. Tapping a topic opens SubTopicTaskActivity with the topic under "item". An AdMob
 * banner is added to the ad container.
 */
package storm.daily.english.activity.grammar.task;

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

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.adapter.TopicTaskAdapter;
import storm.daily.english.model.ItemTopicGrammarTask;
import storm.daily.english.utils.AdsUtils;

public class TopicTaskActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.recyclerTopic)
    RecyclerView recyclerTopic;

    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;

    @BindView(R.id.imgBack)
    ImageView imgBack;
    TopicTaskAdapter adapter;
    List<ItemTopicGrammarTask> list;
    /**
     * Kept as a field so the anonymous listeners below can pass this screen as the Intent and
     * layout-manager context.
     */
    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_task);
        ButterKnife.bind(this);
        // Defaults to 1 when absent. For example, type 2 or 3 both give the "Advanced" title.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1)
            tvTitle.setText("Beginner");
        else
            tvTitle.setText("Advanced");
        // Reads the extra again with the same default, so the title and the database query always
        // agree on the level.
        list = DatabaseHandler.getListTopicGrammarTask(getIntent().getIntExtra("type", 1));
        adapter = new TopicTaskAdapter(activity, list);
        recyclerTopic.setLayoutManager(new LinearLayoutManager(activity));
        recyclerTopic.setAdapter(adapter);
        adapter.setOnItemClickListener(new TopicTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemTopicGrammarTask item) {
                Intent intent = new Intent(activity, SubTopicTaskActivity.class);
                // SubTopicTaskActivity casts the "item" extra back to ItemTopicGrammarTask, so
                // this key and type must match.
                intent.putExtra("item", item);
                startActivity(intent);
            }

            @Override
            public void onMenuClick(int position, ItemTopicGrammarTask item) {

            }

            @Override
            public void onShareClick(int position, ItemTopicGrammarTask item) {

            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // TYPE_ADMOB here versus TYPE_FB on the sub-topic screen decides which ad network fills
        // the container.
        AdsUtils.addBanner(activity, AdsUtils.TYPE_ADMOB, adViewContainer);
    }
}
