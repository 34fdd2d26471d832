// Stand-in for com.facebook.ads.AdSettings (Facebook Audience Network SDK, not rebuilt): accepts calls, keeps nothing.
package com.facebook.ads;

public class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
