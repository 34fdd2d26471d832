/*
 * Shows the favorite sub-topics in a RecyclerView through GroupFragment's SubTopicAdapter, so
 * these rows look the same as the Cards tab, and shows an empty label when there are none. The
 * adapter is built once in onViewCreated over a list this fragment owns. onResume refills that
 * same list from DatabaseHandler and notifies the adapter, which relies on onViewCreated having
 * run before onResume. The activity captured in onAttach serves as the context for the adapter,
 * the layout manager and the intents.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.detail.DetailActivity;
import storm.daily.english.model.ItemSubTopic;

/**
 * Favorites tab: the sub-topics that hold favorite cards, each with only those cards. Tapping one
 * opens its flashcards in DetailActivity. The list is read again on every resume, so a card marked
 * favorite in the flashcards shows up here.
 */
public class FavoriteFragment extends Fragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerFavorite)
    RecyclerView recyclerFavorite;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    /**
     * Set in onAttach only when the context is an Activity; the adapter, layout manager and intent
     * below all use it.
     */
    Activity activity;
    List<ItemSubTopic> subTopicList = new ArrayList<>();
    GroupFragment.SubTopicAdapter adapter;

    public static FavoriteFragment newInstance() {
        FavoriteFragment fragment = new FavoriteFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initData, because initData uses tvTitle and recyclerFavorite.
        ButterKnife.bind(this, view);
        initData();
    }

    private void initData() {
        tvTitle.setText("FAVORITES");
        adapter = new GroupFragment.SubTopicAdapter(activity, subTopicList);
        recyclerFavorite.setLayoutManager(new LinearLayoutManager(activity));
        recyclerFavorite.setAdapter(adapter);
        adapter.setOnItemClickListener(new GroupFragment.SubTopicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemSubTopic itemSubTopic) {
                Intent intent = new Intent(activity, DetailActivity.class);
                // The sub-topic is passed under the ITEM_GROUP key; for putExtra to accept it,
                // ItemSubTopic must be Serializable or Parcelable.
                intent.putExtra("ITEM_GROUP", itemSubTopic);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared and refilled in place rather than replaced, because the adapter
        // holds this same list object; assigning a new list would leave the adapter showing the
        // old one.
        subTopicList.clear();
        subTopicList.addAll(DatabaseHandler.getListSubTopicFavorite());
        adapter.notifyDataSetChanged();
        // The empty label follows the refreshed list: shown when no favorite exists, hidden
        // otherwise.
        tvEmpty.setVisibility(subTopicList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }
}
