/*
 * Shows the answer choices of a grammar test question and hands taps to the listener set by the
 * caller. Coloring depends on each ItemAnswer's answered and selected flags plus its result, which
 * the caller must update and then rebind for the marks to appear.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.question.ItemAnswer;

/**
 * Answer rows of one grammar test question. Every answer holds the 1-based position of the right
 * answer as its result, so the row at position p is right when result == p + 1. Once the question
 * is answered, the right row is marked green and a selected wrong row red.
 */
public class AnwserTaskAdapter extends RecyclerView.Adapter<AnwserTaskAdapter.ViewHolder> {

    Context context;
    List<ItemAnswer> list;
    /**
     * Optional; taps are ignored while it is null.
     */
    OnItemClickListener onItemClickListener;

    public AnwserTaskAdapter(Context context, List<ItemAnswer> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_answer_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ItemAnswer item = list.get(position);
        holder.tvAnswer.setText(item.getTitle());
        // Checked before the wrong case, so a selected right answer shows green. With four answers
        // and result 3, the row at position 2 is green; if the user picked position 0, that row is
        // red and the other two stay plain.
        if (item.isAnswered() && item.getResult() == position + 1) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.answer_right));
            holder.tvMark.setText(R.string.mark_right);
            holder.tvMark.setTextColor(ContextCompat.getColor(context, R.color.text_right));
            holder.tvMark.setVisibility(View.VISIBLE);
        } else if (item.isAnswered() && item.isSelected()) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.answer_wrong));
            holder.tvMark.setText(R.string.mark_wrong);
            holder.tvMark.setTextColor(ContextCompat.getColor(context, R.color.text_wrong));
            holder.tvMark.setVisibility(View.VISIBLE);
        } else {
            // Each branch sets both background and mark visibility, so a recycled row keeps no
            // color from an earlier answer.
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.row_default));
            holder.tvMark.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the row's place at tap time, while item is the one
                    // bound to it.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per answer in the list passed in; the list is kept, not copied, so later changes
        // show after a rebind.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAnswer;
        /**
         * Holds the right or wrong mark text, hidden with GONE on unanswered rows.
         */
        TextView tvMark;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            tvMark = itemView.findViewById(R.id.tvMark);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemAnswer itemAnswer);

        void onMenuClick(int position, ItemAnswer itemAnswer);

        void onShareClick(int position, ItemAnswer itemAnswer);
    }
}
