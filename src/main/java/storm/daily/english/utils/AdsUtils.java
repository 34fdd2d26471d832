package storm.daily.english.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads banners, native ads and interstitials from AdMob and Facebook. Each network is told apart
 * by its type: TYPE_ADMOB (1) or TYPE_FB (2).
 */
public class AdsUtils {
    private static final String TAG = "AdsUtils";
    public static final int TYPE_ADMOB = 1;
    public static final int TYPE_FB = 2;

    /**
     * Reports a native ad once it has loaded, with the position it was asked for. Nothing is
     * reported when the load fails.
     */
    public interface OnLoadAdvertismentListener {
        void onAdLoaded(NativeAd nativeAd, Ad ad, int position);
    }

    /**
     * Reports how an interstitial request ended, with the network's type.
     */
    public interface OnLoadedAdvertismentListener {
        void onAdLoaded(int type);

        void onAdError(int type);
    }

    /**
     * Full-screen ads may be asked for on every screen that offers them.
     */
    public static boolean canShowFullAds() {
        return true;
    }

    /**
     * Puts a banner into container: type 1 tries AdMob first, type 2 Facebook first, each falling
     * back to the other network. When both fail, the container is hidden.
     */
    public static void addBanner(Activity activity, int type, ViewGroup container) {
        if (type == TYPE_FB) {
            addBannerFB(activity, container, true);
        } else {
            addBannerAdMob(activity, container, true);
        }
    }

    private static void addBannerAdMob(final Activity activity, final ViewGroup container, final boolean fallback) {
        final AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogUtils.d(TAG, "AdMob banner failed: " + errorCode);
                if (fallback) {
                    addBannerFB(activity, container, false);
                } else {
                    container.setVisibility(View.GONE);
                }
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    private static void addBannerFB(final Activity activity, final ViewGroup container, final boolean fallback) {
        final NativeAd nativeAd = new NativeAd(activity, "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtils.d(TAG, "Facebook banner failed: " + adError.getErrorMessage());
                if (fallback) {
                    addBannerAdMob(activity, container, false);
                } else {
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.removeAllViews();
                container.addView(NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_100));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Loads one Facebook native ad for placementId and hands it to the listener with position.
     */
    public static void loadNativeAd(Activity activity, String placementId, final OnLoadAdvertismentListener listener, final int position) {
        final NativeAd nativeAd = new NativeAd(activity, placementId);
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtils.d(TAG, "native ad for position " + position + " failed: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onAdLoaded(nativeAd, ad, position);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Loads the Facebook interstitial without showing it; the listener decides. progressDialog,
     * when given, is dismissed once the load ends. preload marks a load kept for a later show.
     */
    public static void showInterstitialFB(Activity activity, com.facebook.ads.InterstitialAd interstitialAd,
                                          final Dialog progressDialog, final OnLoadedAdvertismentListener listener,
                                          final boolean preload) {
        interstitialAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtils.d(TAG, "Facebook interstitial failed (preload " + preload + "): " + adError.getErrorMessage());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                listener.onAdError(TYPE_FB);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                listener.onAdLoaded(TYPE_FB);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Loads the AdMob interstitial without showing it; the listener decides. progressDialog, when
     * given, is dismissed once the load ends. preload marks a load kept for a later show.
     */
    public static void showInterstitialAdMob(Activity activity, InterstitialAd interstitialAd,
                                             final Dialog progressDialog, final OnLoadedAdvertismentListener listener,
                                             final boolean preload) {
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                listener.onAdLoaded(TYPE_ADMOB);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogUtils.d(TAG, "AdMob interstitial failed (preload " + preload + "): " + errorCode);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                listener.onAdError(TYPE_ADMOB);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
