// Stand-in for com.yuyakaido.android.cardstackview.CardStackView (CardStackView library, small working
// replacement): a FrameLayout stacking the adapter's cards from the top index. The top card can be dragged
// (reported through onCardDragging) and, past a third of the view, is swiped away; a shorter drag puts it back
// (onCardMovedToOrigin); a tap that no card view takes is onCardClicked. swipe() plays the given animation on
// the top card, then moves the top index on and calls onCardSwiped; pop() moves the top index back and calls
// onCardPop.
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

public class CardStackView extends FrameLayout {
    private static final int VISIBLE_COUNT = 3;
    private static final float SWIPE_THRESHOLD = 0.33f;

    public interface CardEventListener {
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(Quadrant quadrant);

        /**
         * Nothing in this stub calls onCardReversed, unlike the library, whose reverse() reports
         * through it.
         */
        void onCardReversed();

        void onCardMovedToOrigin();

        void onCardClicked(int index);

        void onCardPop(int index);
    }

    private BaseAdapter adapter;
    private CardEventListener cardEventListener;
    private int topIndex = 0;
    private View topView;
    private boolean animating;
    private boolean dragging;
    private float downX;
    private float downY;
    private final int touchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCards();
        }

        @Override
        public void onInvalidated() {
            showCards();
        }
    };

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub hands the attributes only to FrameLayout and reads none of them, so the visible
     * count and swipe threshold stay fixed, unlike the library, which reads layout attributes such
     * as visibleCount and swipeThreshold.
     */
    public CardStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        topIndex = 0;
        showCards();
    }

    public void setCardEventListener(CardEventListener cardEventListener) {
        this.cardEventListener = cardEventListener;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public View getTopView() {
        return topView;
    }

    public void swipe(final SwipeDirection direction, AnimatorSet animatorSet) {
        if (topView == null || animating) {
            return;
        }
        animating = true;
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                float x = direction == SwipeDirection.Left ? -1 : direction == SwipeDirection.Right ? 1 : 0;
                float y = direction == SwipeDirection.Top ? -1 : direction == SwipeDirection.Bottom ? 1 : 0;
                moveToNext(quadrantOf(x, y));
            }
        });
        animatorSet.start();
    }

    public void pop() {
        if (adapter == null || topIndex == 0 || animating) {
            return;
        }
        topIndex--;
        showCards();
        if (cardEventListener != null) {
            cardEventListener.onCardPop(topIndex);
        }
    }

    private void moveToNext(Quadrant quadrant) {
        animating = false;
        topIndex++;
        showCards();
        if (cardEventListener != null) {
            cardEventListener.onCardDragging(0, 0);
            cardEventListener.onCardSwiped(quadrant);
        }
    }

    // Lays out the top card and up to two below it, each lower card slightly smaller and lower.
    private void showCards() {
        removeAllViews();
        topView = null;
        if (adapter == null) {
            return;
        }
        float step = 8 * getResources().getDisplayMetrics().density;
        int last = Math.min(topIndex + VISIBLE_COUNT, adapter.getCount()) - 1;
        for (int i = last; i >= topIndex; i--) {
            View card = adapter.getView(i, null, this);
            int depth = i - topIndex;
            card.setScaleX(1 - 0.05f * depth);
            card.setScaleY(1 - 0.05f * depth);
            card.setTranslationY(step * depth);
            addView(card);
            topView = card;
        }
    }

    private static Quadrant quadrantOf(float x, float y) {
        if (x >= 0) {
            return y < 0 ? Quadrant.Quadrant1 : Quadrant.Quadrant4;
        }
        return y < 0 ? Quadrant.Quadrant2 : Quadrant.Quadrant3;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (topView == null || animating) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > touchSlop) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (topView == null || animating) {
            return false;
        }
        float dx = ev.getRawX() - downX;
        float dy = ev.getRawY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    topView.setTranslationX(dx);
                    topView.setTranslationY(dy);
                    topView.setRotation(20 * percentX(dx));
                    if (cardEventListener != null) {
                        cardEventListener.onCardDragging(percentX(dx), percentY(dy));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (cardEventListener != null) {
                        cardEventListener.onCardClicked(topIndex);
                    }
                } else if (Math.abs(percentX(dx)) >= SWIPE_THRESHOLD || Math.abs(percentY(dy)) >= SWIPE_THRESHOLD) {
                    swipeAway(dx, dy);
                } else {
                    moveToOrigin();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    moveToOrigin();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private float percentX(float dx) {
        return Math.max(-1f, Math.min(1f, dx / Math.max(1, getWidth())));
    }

    private float percentY(float dy) {
        return Math.max(-1f, Math.min(1f, dy / Math.max(1, getHeight())));
    }

    // Carries the dragged card on along its drag until it is out of the view.
    private void swipeAway(final float dx, final float dy) {
        animating = true;
        float scale = 2f * Math.max(getWidth(), getHeight()) / Math.max(1f, Math.max(Math.abs(dx), Math.abs(dy)));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(topView, "translationX", dx * scale),
                ObjectAnimator.ofFloat(topView, "translationY", dy * scale));
        set.setDuration(200);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                moveToNext(quadrantOf(dx, dy));
            }
        });
        set.start();
    }

    private void moveToOrigin() {
        topView.setTranslationX(0);
        topView.setTranslationY(0);
        topView.setRotation(0);
        if (cardEventListener != null) {
            cardEventListener.onCardDragging(0, 0);
            cardEventListener.onCardMovedToOrigin();
        }
    }
}
