// Stand-in for com.facebook.ads.AdView (Facebook Audience Network SDK, not rebuilt): an empty view, never loads an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId) {
        super(context);
    }
}
