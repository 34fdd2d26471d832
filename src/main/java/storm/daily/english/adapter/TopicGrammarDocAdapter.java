/*
 * Binds ItemTopicGrammarDoc objects to rows of a running number and a name, and passes a tap on a
 * row to a listener the caller sets. The adapter keeps the caller's list reference, so changes to
 * that list show once the caller notifies the adapter.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemTopicGrammarDoc;

/**
 * Rows of grammar topics or documents, numbered from 1. A tap on a row reports it to the
 * listener.
 */
public class TopicGrammarDocAdapter extends RecyclerView.Adapter<TopicGrammarDocAdapter.ViewHolder> {

    Context context;
    List<ItemTopicGrammarDoc> list;
    /**
     * Stays null until setOnItemClickListener is called; a tap before that does nothing.
     */
    OnItemClickListener onItemClickListener;

    public TopicGrammarDocAdapter(Context context, List<ItemTopicGrammarDoc> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_grammar_doc, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ItemTopicGrammarDoc item = list.get(position);
        // The number is the list index plus one (index 2 shows 3), not an id from the item, so it
        // follows the list's current order.
        holder.tvNumber.setText(String.valueOf(position + 1));
        holder.tvName.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, so a row that moved after binding
                    // reports its current place; the item is the one captured at bind time.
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

        public ViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemTopicGrammarDoc item);

        void onMenuClick(int position, ItemTopicGrammarDoc item);

        void onShareClick(int position, ItemTopicGrammarDoc item);
    }
}
