/*
 * Base activity that makes the status bar translucent, sizes a placeholder view to the status bar
 * height, and manages one AdMob and one Facebook interstitial. All ad loading goes through
 * AdsUtils and runs only when AdsUtils.canShowFullAds() allows it. initAd preloads both networks
 * without showing anything. initAdAndShowImmediate loads one network, shows it as soon as it
 * loads, and switches to the other network on error. showAd later shows whichever preloaded ad is
 * ready. The two interstitial fields are shared by these methods and are reassigned each time a
 * load method creates an ad, so showAd only sees the most recent objects.
 */
package storm.daily.english.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.InterstitialAd;

import storm.daily.english.utils.AdsUtils;

public class BaseActivity extends AppCompatActivity {
    /**
     * Most recently created AdMob interstitial; null until a load method runs, which is why showAd
     * checks for null.
     */
    InterstitialAd admobInterstitial;
    /**
     * Most recently created Facebook interstitial, with the same null rule as the AdMob field.
     */
    com.facebook.ads.InterstitialAd fbInterstitial;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The view passed in must already have layout params, such as a view from an inflated layout.
     * On KitKat and above, content draws under the translucent status bar, and this view is
     * resized to fill that space.
     */
    public void initStyle(View tvBase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        dealStatusBar(tvBase);
    }

    private void dealStatusBar(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = getStatusBarHeight();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // If the reflective lookup failed, the height is 0, which collapses the placeholder
            // view.
            params.height = statusBarHeight;
            view.setLayoutParams(params);
        }
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        //反射获取
        try {
            // Reads the framework's internal status_bar_height resource id by reflection and
            // converts it to pixels for this display. Any failure, such as a missing class or
            // field, is caught and leaves the result at 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * The listeners here are empty, so both ads stay loaded in the fields until showAd is called.
     */
    public void initAd() {
        if (AdsUtils.canShowFullAds()) {
            fbInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_PLACEMENT_ID");
            AdsUtils.showInterstitialFB(this, fbInterstitial, null, new AdsUtils.OnLoadedAdvertismentListener() {
                        @Override
                        public void onAdLoaded(int id) {

                        }

                        @Override
                        public void onAdError(int id) {

                        }
                    }, true
            );
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

            admobInterstitial = new InterstitialAd(this);
            AdsUtils.showInterstitialAdMob(this, admobInterstitial, null, new AdsUtils.OnLoadedAdvertismentListener() {
                        @Override
                        public void onAdLoaded(int id) {

                        }

                        @Override
                        public void onAdError(int id) {

                        }
                    }, true
            );
        }
    }

    /**
     * TYPE_FB tries Facebook first and falls back to AdMob on error. TYPE_ADMOB does the reverse.
     * Any other id does nothing.
     */
    public void initAdAndShowImmediate(int id) {
        if (AdsUtils.canShowFullAds()) {
            if (id == AdsUtils.TYPE_FB) {
                fbInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_PLACEMENT_ID");
                AdsUtils.showInterstitialFB(this, fbInterstitial, null, new AdsUtils.OnLoadedAdvertismentListener() {
                            @Override
                            public void onAdLoaded(int id) {
                                // The field is checked again before showing, because another load
                                // call may have reassigned it by the time this callback fires.
                                if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                                    fbInterstitial.show();
                                }
                            }

                            @Override
                            public void onAdError(int id) {
                                AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

                                // This is the fallback to AdMob. Its own error handler is empty,
                                // so each call falls back at most once.
                                admobInterstitial = new InterstitialAd(BaseActivity.this);
                                AdsUtils.showInterstitialAdMob(BaseActivity.this, admobInterstitial, null, new AdsUtils.OnLoadedAdvertismentListener() {
                                            @Override
                                            public void onAdLoaded(int id) {
                                                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                                                    admobInterstitial.show();
                                                }
                                            }

                                            @Override
                                            public void onAdError(int id) {

                                            }
                                        }, false
                                );
                            }
                        }, false
                );
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
            } else if (id == AdsUtils.TYPE_ADMOB) {
                admobInterstitial = new InterstitialAd(this);
                AdsUtils.showInterstitialAdMob(this, admobInterstitial, null, new AdsUtils.OnLoadedAdvertismentListener() {
                            @Override
                            public void onAdLoaded(int id) {

                                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                                    admobInterstitial.show();
                                }
                            }

                            @Override
                            public void onAdError(int id) {
                                // This is the fallback to Facebook after AdMob fails. As in the
                                // other branch, a second failure is ignored.
                                fbInterstitial = new com.facebook.ads.InterstitialAd(BaseActivity.this, "YOUR_FB_PLACEMENT_ID");
                                AdsUtils.showInterstitialFB(BaseActivity.this, fbInterstitial, null, new AdsUtils.OnLoadedAdvertismentListener() {
                            @Override
                            public void onAdLoaded(int id) {
                                if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                                    fbInterstitial.show();
                                }
                            }

                            @Override
                            public void onAdError(int id) {

                            }
                        }, false
                );
                            }
                        }, false
                );
            }
        }
    }

    public void showAd() {
        // The parity of the current time in milliseconds acts as a rough coin flip for which
        // network to prefer. At 1001 ms the value is odd, so Facebook is tried first, and AdMob
        // only if Facebook is not loaded. If neither ad is ready, nothing is shown.
        if (System.currentTimeMillis() % 2 == 0) {
            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
            }
        } else {
            if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
            } else if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            }
        }
    }
}
