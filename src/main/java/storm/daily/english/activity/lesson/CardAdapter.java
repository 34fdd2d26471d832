package storm.daily.english.activity.lesson;

import android.support.v7.widget.CardView;

/**
 * What ShadowTransformer reads from a pager adapter of CardViews. A card is raised up to
 * MAX_ELEVATION_FACTOR times its base elevation.
 */
public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    /**
     * The live CardView of a page, or null while that page is not instantiated.
     */
    CardView getCardViewAt(int position);

    int getCount();
}
