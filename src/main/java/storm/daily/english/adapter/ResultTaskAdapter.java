/*
 * Binds graded ItemQuestion objects to rows with a running number, the question name and a right
 * or wrong label, and passes a tap on a row to a listener the caller sets. Both the label text and
 * its color come from isCorrect. The row number comes from the list index, not from any field of
 * the question.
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
import storm.daily.english.model.question.ItemQuestion;

/**
 * Result rows of a grammar test: each question, numbered from 1, marked right or wrong.
 */
public class ResultTaskAdapter extends RecyclerView.Adapter<ResultTaskAdapter.ViewHolder> {

    Context context;
    List<ItemQuestion> list;
    /**
     * Null until setOnItemClickListener is called; taps before then are dropped.
     */
    OnItemClickListener onItemClickListener;

    public ResultTaskAdapter(Context context, List<ItemQuestion> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_result_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ItemQuestion item = list.get(position);
        // The index plus one: index 0 shows 1 and index 4 shows 5, so reordering the list
        // renumbers the rows.
        holder.tvNumber.setText(String.valueOf(position + 1));
        holder.tvQuestion.setText(item.getQuestionName());
        // Text and color are set in both branches because a recycled row would otherwise keep the
        // previous question's label or color, for example a green row reused for a wrong answer.
        if (item.isCorrect()) {
            holder.tvStatus.setText(R.string.result_right);
            holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.text_right));
        } else {
            holder.tvStatus.setText(R.string.result_wrong);
            holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.text_wrong));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at tap time, so the position reported is the
                    // row's current place; the item is the one captured when the row was bound.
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
        TextView tvQuestion;
        TextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemQuestion item);

        void onMenuClick(int position, ItemQuestion item);

        void onShareClick(int position, ItemQuestion item);
    }
}
