/*
 * Backs the listening tab: it lists the listening categories from the database, and each row shows
 * an image, a name and a completion percentage read from preferences. onViewCreated binds the
 * views and builds the adapter over categoryList. Each onResume then refills that same list and
 * notifies the adapter, so no rows show before the first resume. A tap on a row starts
 * ListListeningActivity for that category. The Activity kept in onAttach is the Context for the
 * adapter, the layout manager and the Intent.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.listening.ListListeningActivity;
import storm.daily.english.model.ItemListeningCategory;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.Pref;

/**
 * Listening tab: the listening categories, each with the progress ListListeningActivity stores
 * (PREF_DONE_CATEGORY_MAIN<id> of PREF_TOTAL_CATEGORY_MAIN<id>). Tapping one opens its lessons.
 * The list is read again on every resume, so progress from a finished lesson shows.
 */
public class HomeListening extends Fragment {
    /**
     * The SubCategory cat_id whose categories this tab lists.
     */
    private static final String CATEGORY_TYPE = "1";

    /**
     * Filled by HomeListening_ViewBinding when onViewCreated calls ButterKnife.bind. It must stay
     * non-private so that class can assign it.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerCategory)
    RecyclerView recyclerCategory;

    /**
     * Null until onAttach, and it stays null if the host Context is not an Activity. initData runs
     * after onAttach, so the adapter and the Intent get this value.
     */
    Activity activity;
    /**
     * The adapter holds this same list object. A refresh must change it in place (clear, addAll);
     * assigning a new list would leave the adapter showing the old rows.
     */
    List<ItemListeningCategory> categoryList = new ArrayList<>();
    CategoryAdapter adapter;

    /**
     * The argument Bundle is empty, and nothing in this class reads it.
     */
    public static HomeListening newInstance() {
        HomeListening fragment = new HomeListening();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_listening, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // initData uses tvTitle and recyclerCategory, so it must come after bind.
        initData();
    }

    private void initData() {
        tvTitle.setText("LISTENING");
        adapter = new CategoryAdapter(activity, categoryList);
        recyclerCategory.setLayoutManager(new LinearLayoutManager(activity));
        recyclerCategory.setAdapter(adapter);
        adapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemListeningCategory item) {
                Intent intent = new Intent(activity, ListListeningActivity.class);
                // ListListeningActivity reads "type" as a String and keys the progress with it.
                intent.putExtra("type", String.valueOf(item.getCategoryId()));
                intent.putExtra("title", item.getCatygoryName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onViewCreated, so the adapter exists by now. Clearing first stops each
        // resume from appending a second copy of the categories.
        categoryList.clear();
        categoryList.addAll(DatabaseHandler.getListListeningCategory(CATEGORY_TYPE));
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
     * Keeps no progress of its own; every bind reads the counts again from Pref, so
     * notifyDataSetChanged is enough to show new progress.
     */
    static class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
        Context context;
        List<ItemListeningCategory> list;
        OnItemClickListener onItemClickListener;

        CategoryAdapter(Context context, List<ItemListeningCategory> list) {
            this.context = context;
            this.list = list;
        }

        void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_listening_category, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final ItemListeningCategory item = list.get(position);
            holder.tvName.setText(item.getCatygoryName());
            // Both keys end in the category id, the same id HomeListening sends as "type". A
            // missing key reads as 0.
            int done = Pref.getInt("PREF_DONE_CATEGORY_MAIN" + item.getCategoryId(), 0);
            int total = Pref.getInt("PREF_TOTAL_CATEGORY_MAIN" + item.getCategoryId(), 0);
            // Integer division drops the fraction. For example, done 3 of total 8 gives 300 / 8 =
            // 37. A total of 0 gives 0 and skips the division, and a done count above total gives
            // more than 100.
            int percent = total == 0 ? 0 : done * 100 / total;
            holder.tvProgress.setText(percent + "%");
            holder.progressCategory.setProgress(percent);
            Glide.with(context).load(Constants.resolveUrl(item.getImage())).dontAnimate().centerCrop().placeholder(R.mipmap.ic_place_holder_loading).into(holder.imgCategory);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // item is the row bound last, while getAdapterPosition is the holder's
                        // current position in the adapter.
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
            ImageView imgCategory;
            TextView tvName;
            TextView tvProgress;
            ProgressBar progressCategory;

            /**
             * These views are looked up by id once for each holder, not bound through ButterKnife.
             * The ids must exist in item_listening_category.
             */
            ViewHolder(View itemView) {
                super(itemView);
                imgCategory = itemView.findViewById(R.id.imgCategory);
                tvName = itemView.findViewById(R.id.tvName);
                tvProgress = itemView.findViewById(R.id.tvProgress);
                progressCategory = itemView.findViewById(R.id.progressCategory);
            }
        }

        interface OnItemClickListener {
            void onItemClick(int position, ItemListeningCategory item);
        }
    }
}
