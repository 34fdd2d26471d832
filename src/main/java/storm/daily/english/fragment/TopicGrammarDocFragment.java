/*
 * Shows a fixed list of grammar topics in a RecyclerView under a banner ad, and opens another
 * screen when a topic or one of three buttons is tapped. Android calls onAttach first, which keeps
 * the host Activity in activity. onCreateView then inflates the layout, and onViewCreated binds
 * the annotated view fields before initData uses them. initData rebuilds the topic list, attaches
 * a new TopicGrammarDocAdapter to it and installs the click listeners, each of which starts an
 * activity with its own extras. The activity field is the Context shared by the banner, the
 * adapter, the layout manager and every Intent.
 */
package storm.daily.english.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.grammar.GrammarDocActivity;
import storm.daily.english.activity.grammar.TaskDetailActivity;
import storm.daily.english.activity.grammar.task.TopicTaskActivity;
import storm.daily.english.adapter.TopicGrammarDocAdapter;
import storm.daily.english.model.ItemTopicGrammarDoc;
import storm.daily.english.utils.AdsUtils;

public class TopicGrammarDocFragment extends Fragment {
    @BindView(R.id.recyclerTopic)
    RecyclerView recyclerTopic;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvBeginner)
    TextView tvBeginner;
    @BindView(R.id.tvAdvanced)
    TextView tvAdvanced;
    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;
    @BindView(R.id.tvFavorite)
    TextView tvFavorite;

    /**
     * Host activity captured in onAttach, which runs before onCreateView, so it is set by the time
     * initData reads it; it stays null if the fragment is attached to a Context that is not an
     * Activity.
     */
    Activity activity;
    /**
     * Filled in initData, which clears it first, since the view and so initData can be created
     * again over the fragment's lifetime.
     */
    List<ItemTopicGrammarDoc> topicGrammarDocList = new ArrayList<>();
    /**
     * Replaced by a new adapter on every initData call, so it always wraps the list filled in that
     * call.
     */
    TopicGrammarDocAdapter adapter;
    /**
     * Gives the fragment an empty argument Bundle, so getArguments() is non-null in onCreate even
     * though nothing is read from it.
     */
    public static TopicGrammarDocFragment newInstance() {
        TopicGrammarDocFragment fragment = new TopicGrammarDocFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topic_grammar_doc, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initData, which dereferences the bound view fields and would
        // throw a NullPointerException if they were still unset.
        ButterKnife.bind(this, view);
        initData();
    }

    private void initData() {
        // initData runs from onViewCreated, so a banner is added to adViewContainer each time the
        // view is created.
        AdsUtils.addBanner(activity, AdsUtils.TYPE_ADMOB, adViewContainer);
        // Nested scrolling is turned off so the list does not dispatch nested scroll events to an
        // enclosing scrolling parent.
        recyclerTopic.setNestedScrollingEnabled(false);
        tvTitle.setText("GRAMMAR");
        imgBack.setVisibility(View.INVISIBLE);
        topicGrammarDocList.clear();
        // Each entry is an id, a display title and a comma-separated string of numbers. Entries
        // show in the order added, not id order (id 3 comes before id 2), and some numbers appear
        // under more than one topic, for example 165 under both Adjectives and Pronouns.
        topicGrammarDocList.add(new ItemTopicGrammarDoc(1, "Nouns", "2,3,4,5,6,7,8,169"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(3, "Adjectives - Comparisons", "13,14,15,16,17,18,19,142,143"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(2, "Adjectives", "10,11,12,139,165"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(16, "Direct and Indirect Speech", "109,110,111,112,113,114,115"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(4, "Verbs and Verb Tenses", "22,24,25,133,134,138,153,155,156,160,174,180,181,182,184,185,189"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(8, "Infinitive", "51,52,53,54,55,56,57,58,59"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(11, "Present Tenses", "68,69,70,71,72,73,74"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(7, "Gerund and Present Participle", "45,46,47,48,49,50"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(10, "Past Tenses", "64,65,66,67"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(6, "Future Tense", "36,37,38,39,40,41,42,43,44"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(9, "Passive Voice", "60,61,62,63"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(5, "Conditional (if)", "26,27,28,29,30,31,32,33,34,35,136,157"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(12, "Adverbs", "76,77,78,79,80,81,82,83,84,85,172"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(13, "Determiners", "87,88,89,90,91"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(14, "Quantifiers", "92,93,94,95,96,97,98,99,137,170"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(15, "Distributive", "101,102,103,104,105,106,107,108"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(17, "Relative Clauses", "116,117,118,119,161,173,286"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(18, "Punctuation", "120,121,122,123,124,125,126,127,128,129,130,131"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(199, "Pronouns", "107,147,163,164,165,166,167,168"));
        topicGrammarDocList.add(new ItemTopicGrammarDoc(201, "Question Tags", "175,176,177,178,179"));
        adapter = new TopicGrammarDocAdapter(activity, topicGrammarDocList);
        // LinearLayoutManager with its default orientation lays the topics out as one vertical
        // column.
        recyclerTopic.setLayoutManager(new LinearLayoutManager(activity));
        recyclerTopic.setAdapter(adapter);
        // Only onItemClick acts; the menu and share callbacks do nothing.
        adapter.setOnItemClickListener(new TopicGrammarDocAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemTopicGrammarDoc item) {
                Intent intent = new Intent(activity, GrammarDocActivity.class);
                // The whole tapped item goes into the Intent under the key TOPIC_DOC_GRAMMAR, so
                // any code reading it must use the same key.
                intent.putExtra("TOPIC_DOC_GRAMMAR", item);
                startActivity(intent);
            }

            @Override
            public void onMenuClick(int position, ItemTopicGrammarDoc item) {

            }

            @Override
            public void onShareClick(int position, ItemTopicGrammarDoc item) {

            }
        });

        // Beginner and Advanced open the same TopicTaskActivity and differ only in the type extra:
        // 1 here, 2 for Advanced.
        tvBeginner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, TopicTaskActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        tvAdvanced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, TopicTaskActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        // Favorites go to TaskDetailActivity instead, marked by a favorite extra of 1.
        tvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, TaskDetailActivity.class);
                intent.putExtra("favorite", 1);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof check avoids a ClassCastException; when it fails, activity keeps its
        // previous value.
        if (context instanceof Activity){
            activity =(Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
