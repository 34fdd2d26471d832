/*
 * Binds a list of ItemAnswer objects to answer rows and passes taps to a listener the caller sets.
 * The adapter keeps the caller's list reference and draws each row's checked state and background
 * only from that item's isSelected flag. A tap changes no flag here, so a new selection shows only
 * after the caller updates the items and notifies the adapter.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.question.ItemAnswer;

/**
 * Answer rows of one listening quiz question. The selected answer is shown checked and
 * highlighted; which one is selected is decided by the listener.
 */
public class QuizzAdapter extends RecyclerView.Adapter<QuizzAdapter.ViewHolder> {

    Context context;
    List<ItemAnswer> list;
    /**
     * Null until setOnItemClickListener is called; taps before that are ignored.
     */
    OnItemClickListener onItemClickListener;

    public QuizzAdapter(Context context, List<ItemAnswer> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_quizz_answer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ItemAnswer item = list.get(position);
        holder.tvAnswer.setText(item.getTitle());
        // The radio state and the background are set for selected and unselected items alike,
        // because a recycled row keeps whatever the previous item left on it.
        holder.radioSelected.setChecked(item.isSelected());
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                item.isSelected() ? R.color.answer_selected : R.color.row_default));
        // One listener is set on both the row and the radio button, so a tap on either reports the
        // same answer. A radio button is clickable and takes the taps that land on it, so the
        // row's listener alone would miss those taps.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, so a row that moved after binding
                    // reports where it is now; the item is the one captured at bind time.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        };
        holder.itemView.setOnClickListener(clickListener);
        holder.radioSelected.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioSelected;
        TextView tvAnswer;

        public ViewHolder(View itemView) {
            super(itemView);
            radioSelected = itemView.findViewById(R.id.radioSelected);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemAnswer itemAnswer);

        void onMenuClick(int position, ItemAnswer itemAnswer);

        void onShareClick(int position, ItemAnswer itemAnswer);
    }
}
