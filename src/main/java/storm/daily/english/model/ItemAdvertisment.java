package storm.daily.english.model;

import com.facebook.ads.NativeAd;

/**
 * A loaded native ad that takes the place of a list row or a flashcard.
 */
public class ItemAdvertisment {
    private NativeAd nativeAd;

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
