/*
 * Lays out a category's listening list, which may mix lessons and native ads. getItemViewType
 * picks the row kind from whether the item wraps an ad, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder either renders the ad into its container or fills a lesson row from
 * the item and the quiz counts kept in Pref under the lesson's id. Taps on lesson rows go to the
 * listener with the item.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAdView;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemListening;
import storm.daily.english.utils.Pref;

/**
 * Rows of the listening lessons of one category. A lesson row shows its name, a done mark when
 * its result is set and its best quiz score when one is stored. A row whose item wraps an
 * ItemAdvertisment renders that native ad instead.
 */
public class ListeningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int TYPE_LISTENING = 0;
    private static final int TYPE_ADVERTISMENT = 1;

    Context context;
    List<ItemListening> list;
    OnItemClickListener onItemClickListener;

    public ListeningAdapter(Context context, List<ItemListening> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item with an ItemAdvertisment counts as an ad row, whatever else it holds.
        return list.get(position).getItemAdvertisment() != null ? TYPE_ADVERTISMENT : TYPE_LISTENING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADVERTISMENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_listening_ad, parent, false);
            return new AdViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_listening, parent, false);
        return new ListeningViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ItemListening item = list.get(position);
        if (viewHolder instanceof AdViewHolder) {
            AdViewHolder holder = (AdViewHolder) viewHolder;
            // Clearing first keeps one ad per container when a holder is reused for another ad
            // row.
            holder.adContainer.removeAllViews();
            View adView = NativeAdView.render(context, item.getItemAdvertisment().getNativeAd(), NativeAdView.Type.HEIGHT_100);
            holder.adContainer.addView(adView);
            // Ad rows return here, so they get no click listener.
            return;
        }
        final ListeningViewHolder holder = (ListeningViewHolder) viewHolder;
        holder.tvName.setText(item.getName());
        // Any nonzero result counts as done; the detail screen sets 1 when the user leaves a
        // lesson. INVISIBLE keeps the row's layout unchanged.
        holder.imgDone.setVisibility(item.getResult() != 0 ? View.VISIBLE : View.INVISIBLE);
        // Keys join a prefix with the lesson id: for id 12 with 3 right and 1 wrong stored, the
        // row shows quiz_score with 3 and 4.
        int correct = Pref.getInt("PREF_QUIZ_CORRECT" + item.getListeningId(), 0);
        int wrong = Pref.getInt("PREF_QUIZ_WRONG" + item.getListeningId(), 0);
        // With both counts zero the score line is removed with GONE, so rows without a quiz result
        // take less height.
        if (correct != 0 || wrong != 0) {
            holder.tvQuiz.setText(context.getString(R.string.quiz_score, correct, correct + wrong));
            holder.tvQuiz.setVisibility(View.VISIBLE);
        } else {
            holder.tvQuiz.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Position is taken when tapped; item is the lesson bound to this row.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ListeningViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvQuiz;
        ImageView imgDone;

        public ListeningViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvQuiz = itemView.findViewById(R.id.tvQuiz);
            imgDone = itemView.findViewById(R.id.imgDone);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.adContainer);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemListening itemListening);

        void onMenuClick(int position, ItemListening itemListening);

        void onShareClick(int position, ItemListening itemListening);
    }
}
