// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, not rebuilt): accepts calls, keeps nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
