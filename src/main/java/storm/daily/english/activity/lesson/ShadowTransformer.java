package storm.daily.english.activity.lesson;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * While the pager scrolls, lifts the card coming into view and lowers the one leaving: elevation
 * goes between the adapter's base elevation and MAX_ELEVATION_FACTOR times it, and with scaling
 * enabled the centred card is also drawn SCALE_GROWTH larger than the others.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private static final float SCALE_GROWTH = 0.1f;

    private ViewPager mViewPager;
    private CardAdapter mAdapter;
    private float mLastOffset;
    private boolean mScalingEnabled;

    /**
     * Registers itself as a page change listener of viewPager.
     */
    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Grows the current card when scaling is turned on and shrinks it back when turned off.
     */
    public void enableScaling(boolean enable) {
        int current = mViewPager.getCurrentItem();
        if (mScalingEnabled != enable && current < mAdapter.getCount()) {
            CardView currentCard = mAdapter.getCardViewAt(current);
            if (currentCard != null) {
                float scale = enable ? 1 + SCALE_GROWTH : 1;
                currentCard.animate().scaleX(scale).scaleY(scale);
            }
        }
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {

    }

    /**
     * position is the page on the left of the visible pair and positionOffset how far the right
     * one has come in. The offset falling since the last call means the user drags to the left
     * page, which then is the one coming into view.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int currentPosition;
        int nextPosition;
        float offset;
        if (mLastOffset > positionOffset) {
            currentPosition = position + 1;
            nextPosition = position;
            offset = 1 - positionOffset;
        } else {
            currentPosition = position;
            nextPosition = position + 1;
            offset = positionOffset;
        }
        mLastOffset = positionOffset;

        // Past the last page there is no neighbour to update.
        if (nextPosition > mAdapter.getCount() - 1 || currentPosition > mAdapter.getCount() - 1) {
            return;
        }

        float baseElevation = mAdapter.getBaseElevation();
        float lift = baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1);

        CardView currentCard = mAdapter.getCardViewAt(currentPosition);
        if (currentCard != null) {
            if (mScalingEnabled) {
                currentCard.setScaleX(1 + SCALE_GROWTH * (1 - offset));
                currentCard.setScaleY(1 + SCALE_GROWTH * (1 - offset));
            }
            currentCard.setCardElevation(baseElevation + lift * (1 - offset));
        }

        CardView nextCard = mAdapter.getCardViewAt(nextPosition);
        if (nextCard != null) {
            if (mScalingEnabled) {
                nextCard.setScaleX(1 + SCALE_GROWTH * offset);
                nextCard.setScaleY(1 + SCALE_GROWTH * offset);
            }
            nextCard.setCardElevation(baseElevation + lift * offset);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
