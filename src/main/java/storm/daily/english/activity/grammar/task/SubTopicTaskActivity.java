/*
 * Shows the sub-topics of one grammar topic as a vertical list. The topic arrives in the "item"
 * extra and its id selects the rows from DatabaseHandler. Tapping a row opens TaskDetailActivity
 * with that sub-topic passed on under the same "item" key. The rows are redrawn on each resume,
 * and a Facebook banner is added to the ad container.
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
import storm.daily.english.activity.grammar.TaskDetailActivity;
import storm.daily.english.adapter.SubTopicTaskAdapter;
import storm.daily.english.model.ItemTopicGrammarTask;
import storm.daily.english.utils.AdsUtils;

public class SubTopicTaskActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.recyclerTopic)
    RecyclerView recyclerTopic;

    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;

    @BindView(R.id.imgBack)
    ImageView imgBack;
    /**
     * Created once in onCreate over the list below. onResume relies on it being non-null to
     * refresh the rows.
     */
    SubTopicTaskAdapter adapter;
    List<ItemTopicGrammarTask> list;
    /**
     * The parent topic read from the intent. Its name becomes the title and its id is the query
     * key.
     */
    ItemTopicGrammarTask itemTopicGrammarTask;
    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_topic_task);
        // Binding must follow setContentView so the @BindView fields resolve against this layout.
        ButterKnife.bind(this);
        // The caller must supply an ItemTopicGrammarTask under "item", as TopicTaskActivity does.
        // The next line dereferences it directly.
        itemTopicGrammarTask = (ItemTopicGrammarTask) getIntent().getSerializableExtra("item");
        tvTitle.setText(itemTopicGrammarTask.getName());
        list = DatabaseHandler.getListSubTopicGrammarTask(itemTopicGrammarTask.getId());
        adapter = new SubTopicTaskAdapter(activity, list);
        recyclerTopic.setLayoutManager(new LinearLayoutManager(activity));
        recyclerTopic.setAdapter(adapter);
        adapter.setOnItemClickListener(new SubTopicTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemTopicGrammarTask item) {
                Intent intent = new Intent(activity, TaskDetailActivity.class);
                // Reuses the "item" key, so TaskDetailActivity reads the chosen sub-topic the same
                // way this screen read its topic.
                intent.putExtra("item", item);
                startActivity(intent);
            }

            // Menu and share callbacks are required by the listener interface but do nothing on
            // this screen.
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
        // TYPE_FB selects the Facebook banner, whereas the topic list uses TYPE_ADMOB.
        AdsUtils.addBanner(activity, AdsUtils.TYPE_FB, adViewContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only rebinds the existing rows. The list is not queried again, so a row changes only if
        // its object in the list was changed meanwhile.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
