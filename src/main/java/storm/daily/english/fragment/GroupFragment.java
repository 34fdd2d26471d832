/*
 * Lists vocabulary sub-topics in a RecyclerView and opens LessonActivity for the one tapped. The
 * adapter is created once in onViewCreated over a list the fragment owns. onResume clears that
 * list, refills it from DatabaseHandler.getListSubTopic, then notifies the adapter, so the adapter
 * keeps the same list object throughout. The nested SubTopicAdapter draws each row's asset image,
 * name, percent label and progress bar. The adapter is package-visible, and its click callback is
 * left to each fragment that uses it.
 */
package storm.daily.english.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.lesson.LessonActivity;
import storm.daily.english.model.ItemSubTopic;

/**
 * Cards tab: the vocabulary sub-topics with their progress. Tapping one opens its lessons in
 * LessonActivity. The list is read again on every resume, so scores from a finished game show.
 */
public class GroupFragment extends Fragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerSubTopic)
    RecyclerView recyclerSubTopic;

    /**
     * Set in onAttach only when the context is an Activity; initData passes it to the adapter and
     * layout manager, and the click handler uses it for the intent.
     */
    Activity activity;
    List<ItemSubTopic> subTopicList = new ArrayList<>();
    SubTopicAdapter adapter;

    public static GroupFragment newInstance() {
        GroupFragment fragment = new GroupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because initData reads tvTitle and recyclerSubTopic.
        ButterKnife.bind(this, view);
        initData();
    }

    private void initData() {
        tvTitle.setText("CARDS");
        adapter = new SubTopicAdapter(activity, subTopicList);
        recyclerSubTopic.setLayoutManager(new LinearLayoutManager(activity));
        recyclerSubTopic.setAdapter(adapter);
        adapter.setOnItemClickListener(new SubTopicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemSubTopic itemSubTopic) {
                Intent intent = new Intent(activity, LessonActivity.class);
                // The tapped sub-topic travels under the ITEM_GROUP key, the same key
                // FavoriteFragment uses when it opens DetailActivity.
                intent.putExtra("ITEM_GROUP", itemSubTopic);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refilled in place because the adapter holds this exact list object; a newly
        // assigned list would not reach the adapter.
        subTopicList.clear();
        subTopicList.addAll(DatabaseHandler.getListSubTopic());
        // notifyDataSetChanged redraws every row, since the refreshed list may differ from the old
        // one in length and order.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Rows of sub-topics: image from the app's assets (image/<name>.png, as LessonActivity loads
     * it), name and percent. FavoriteFragment uses the same rows.
     */
    static class SubTopicAdapter extends RecyclerView.Adapter<SubTopicAdapter.ViewHolder> {
        Context context;
        /**
         * The caller's list itself, not a copy; the fragments change it and then notify this
         * adapter.
         */
        List<ItemSubTopic> list;
        OnItemClickListener onItemClickListener;

        SubTopicAdapter(Context context, List<ItemSubTopic> list) {
            this.context = context;
            this.list = list;
        }

        void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_sub_topic, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final ItemSubTopic item = list.get(position);
            holder.tvName.setText(item.getName());
            // The percent drives both the label and the bar. For example, 40 shows "40%" and sets
            // the bar's progress to 40, which fills 40 percent of it only while the bar's max
            // stays at the default of 100.
            int percent = item.getPercent();
            holder.tvPercent.setText(percent + "%");
            holder.progressPercent.setProgress(percent);
            Uri uri = Uri.parse("file:///android_asset/image/" + item.getImage() + ".png");
            // Glide replaces any earlier request on the same ImageView, so a reused row does not
            // keep loading the previous item's image; centerCrop fills the view and crops what
            // overflows.
            Glide.with(context).load(uri).dontAnimate().centerCrop().placeholder(R.mipmap.ic_place_holder_loading).into(holder.imgSubTopic);
            // A new listener is set on each bind so that a reused row reports its current item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The position is read at tap time, so a row that moved after binding
                        // reports its current place.
                        onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgSubTopic;
            TextView tvName;
            TextView tvPercent;
            ProgressBar progressPercent;

            ViewHolder(View itemView) {
                super(itemView);
                imgSubTopic = itemView.findViewById(R.id.imgSubTopic);
                tvName = itemView.findViewById(R.id.tvName);
                tvPercent = itemView.findViewById(R.id.tvPercent);
                progressPercent = itemView.findViewById(R.id.progressPercent);
            }
        }

        /**
         * Implemented by GroupFragment and FavoriteFragment, which open different activities for
         * the same kind of row.
         */
        interface OnItemClickListener {
            void onItemClick(int position, ItemSubTopic itemSubTopic);
        }
    }
}
