/*
 * Binds ItemTopicGrammarTask objects to numbered rows with a name and a RatingBar, and passes a
 * tap on a row to a listener the caller sets. The star value does not come from the item. It comes
 * from Pref, under a key made of a fixed prefix and the item's id.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemTopicGrammarTask;
import storm.daily.english.utils.Pref;

/**
 * Rows of the sub-topics of one grammar test topic. Each row shows the star rating that
 * TaskDetailActivity stored for that sub-topic (0 to 5, 0 when never checked), read on every bind
 * so a refresh shows the latest score.
 */
public class SubTopicTaskAdapter extends RecyclerView.Adapter<SubTopicTaskAdapter.ViewHolder> {

    Context context;
    List<ItemTopicGrammarTask> list;
    /**
     * Null until setOnItemClickListener is called; taps before then do nothing.
     */
    OnItemClickListener onItemClickListener;

    public SubTopicTaskAdapter(Context context, List<ItemTopicGrammarTask> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_topic_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ItemTopicGrammarTask item = list.get(position);
        // The list index plus one, so index 0 shows 1; the number follows the list order, not the
        // item's id.
        holder.tvNumber.setText(String.valueOf(position + 1));
        holder.tvName.setText(item.getName());
        // For example, an item with id 12 reads the key PREF_RATEING_GRAMMAR_TASK_12. This string
        // must match the key the score is saved under, or the row shows the 0f default.
        holder.ratingBar.setRating(Pref.getFloat("PREF_RATEING_GRAMMAR_TASK_" + item.getId(), 0f));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is taken when the tap happens, so a moved row reports its
                    // current place along with the item captured at bind.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumber;
        TextView tvName;
        RatingBar ratingBar;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvName = itemView.findViewById(R.id.tvName);
            ratingBar = itemView.findViewById(R.id.ratingBar);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemTopicGrammarTask item);

        void onMenuClick(int position, ItemTopicGrammarTask item);

        void onShareClick(int position, ItemTopicGrammarTask item);
    }
}
