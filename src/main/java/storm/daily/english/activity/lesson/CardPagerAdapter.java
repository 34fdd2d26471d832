/*
 * Pager adapter that inflates one lesson card per CardItem and fills it from that item. Page 0 is
 * shown as an overview, and every later page is shown with a score from its cards' correct counts.
 * Alongside the data list it keeps a list of the CardViews currently on screen, plus the base
 * elevation, which it serves through getCardViewAt and getBaseElevation. The two lists always grow
 * together. A view slot is filled in instantiateItem and emptied in destroyItem. Taps on a card's
 * Start button go to the listener set by the owning screen.
 */
package storm.daily.english.activity.lesson;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemCard;
import storm.daily.english.utils.Pref;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Same length as mData. A slot holds the CardView only while that page exists, so
     * getCardViewAt can return null.
     */
    private List<CardView> mViews;
    private List<CardItem> mData;
    /**
     * Zero until the first card is instantiated, then fixed to that card's own elevation.
     */
    private float mBaseElevation;

    Context context;

    /**
     * Returns the live list, so a caller's edits to its items change what later pages show.
     */
    public List<CardItem> getListCard() {
        return mData;
    }

    public CardPagerAdapter(Context context) {
        this.context = context;
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    public void addCardItem(CardItem item) {
        mViews.add(null);
        mData.add(item);
    }

    /**
     * The data goes in at position while the null view slot is appended. Both lists still grow by
     * one, and slots are filled by index in instantiateItem.
     */
    public void addCardItem(CardItem item, int position) {
        mViews.add(null);
        mData.add(position, item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key returned by instantiateItem is the inflated root view itself.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CardItem item = mData.get(position);
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_lesson, container, false);

        // Inflated without attaching, then added by hand so the container holds the page before it
        // is bound.
        container.addView(view);
        bind(mData.get(position), view, position);
        CardView cardView = view.findViewById(R.id.cardView);

        // The first card's elevation becomes the base for all pages. Max elevation is 8 times
        // that, for example a base of 2 gives 16, leaving room for the page transformer to raise a
        // card.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        cardView.setMaxCardElevation(mBaseElevation * 8.0F);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Emptying the slot keeps getCardViewAt from handing out a card that is no longer in the
        // pager.
        mViews.set(position, null);
    }

    private void bindAds(CardItem item, CardView view, int position) {
    }

    private void bind(CardItem item, View view, int position) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        TextView contentTextView = view.findViewById(R.id.contentTextView);
        TextView tvLesson = view.findViewById(R.id.tvLesson);
        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        Button btnStart = view.findViewById(R.id.btnStart);
        ImageView imgDone = view.findViewById(R.id.tvDone);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored until setListener has been called.
                if (listener != null)
                    listener.onItemClick(position, item);
            }
        });
        // Counts lessons without the overview page. For example, position 2 with 5 items shows
        // "2/4".
        titleTextView.setText(position + "/" + (mData.size() - 1));
        contentTextView.setText(item.getContent());
        tvLesson.setText(item.getTitle());
        if (item.getItemSubTopic().getPercent() == 100) {
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_checked, 0);
        } else {
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The overview page takes its done markers from the "PREF_DONE_FLASHCARD" flag plus the
        // sub-topic id. It hides the rating and returns before any scoring.
        if (position == 0) {
            tvLesson.setText("OVERVIEWS");
            titleTextView.setText("");
            contentTextView.setText("Click START button to review \"" + item.getItemSubTopic().getName() + "\" vocabulary");
            if (Pref.getBoolean("PREF_DONE_FLASHCARD" + item.getItemSubTopic().getSubTopicId(), false)) {
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_checked, 0);
                imgDone.setVisibility(View.VISIBLE);
            } else {
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                imgDone.setVisibility(View.INVISIBLE);
            }
            ratingBar.setVisibility(View.GONE);
            return;
        }
        // Sums the stored correct counts over this lesson's cards only.
        int correctCount = 0;
        for (ItemCard itemCard : item.getItemCardList()) {
            correctCount = correctCount + itemCard.getCorrectCountInDB();
        }
        // correct answers relative to four fifths of the cards, used as the star rating
        if ((float) correctCount / (item.getItemCardList().size() * 4 / 5) > 4.8) {
            // For example, with 6 cards the divisor is 6*4/5 = 4 in integer math. A sum of 20
            // gives 5.0, above 4.8, so the done image shows. With fewer than 2 cards the divisor
            // is 0, so any correct answer gives Infinity and none gives NaN, which fails both
            // comparisons.
            imgDone.setVisibility(View.VISIBLE);
        } else {
            imgDone.setVisibility(View.INVISIBLE);
        }
        // A ratio above 3.0, such as 13/4 = 3.25, adds the check icon to the label.
        if ((float) correctCount / (item.getItemCardList().size() * 4 / 5) > 3.0) {
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_checked, 0);
        } else {
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // With no correct answers yet the rating bar is hidden instead of showing zero stars.
        if (correctCount == 0)
            ratingBar.setVisibility(View.GONE);
        else
            ratingBar.setVisibility(View.VISIBLE);
        // Same ratio as above. For example, 10 correct over a divisor of 4 gives 2.5 stars.
        ratingBar.setRating((float) correctCount / (item.getItemCardList().size() * 4 / 5));
    }

    /**
     * May be null. The click handler in bind checks it on every tap.
     */
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * bind only ever calls onItemClick, passing the page position and its item.
     */
    public interface OnItemClickListener {

        void onItemClick(int position, CardItem cardItem);

        void onMenuClick(int position, CardItem cardItem);
    }
}
