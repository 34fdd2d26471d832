/*
 * Shows the outcome of a finished lesson, lets the user move on, and places ads around it.
 * onCreate binds the views and reads the topic and scores from the launching Intent. It then draws
 * either a star rating from the counts or a full rating for flashcards, wires the back, play-again
 * and next-lesson buttons, and calls initAd. initAd prepares one AdMob and one Facebook
 * interstitial and loads a single banner or native ad into adViewContainer. When play-again or
 * next-lesson leaves the screen, showAd shows whichever interstitial has loaded, using the two
 * interstitial fields that initAd filled.
 */
package storm.daily.english.activity.result;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

import storm.daily.english.R;
import storm.daily.english.activity.detail.DetailActivity;
import storm.daily.english.activity.game.GameActivity;
import storm.daily.english.model.ItemSubTopic;
import storm.daily.english.utils.AdsUtils;
import storm.daily.english.utils.TrackerUtils;

public class ResultActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these views from the layout set just before it, so they
     * are null until that call.
     */
    @BindView(R.id.btnNextLesson)
    Button btnNextLesson;
    @BindView(R.id.btnPlayAgain)
    Button btnPlayAgain;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCorrect)
    TextView tvCorrect;
    @BindView(R.id.tvInCorrect)
    TextView tvInCorrect;
    @BindView(R.id.ratingBar)
    AppCompatRatingBar ratingBar;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    /**
     * Set only when the Intent carries ITEM_GROUP; the play-again button passes it on unchanged to
     * the screen it opens.
     */
    ItemSubTopic itemSubTopic;
    /**
     * Both interstitials are created in initAd and only read in showAd.
     */
    InterstitialAd admobInterstitial;
    com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Refers to this activity inside the anonymous listeners, where this would mean the listener
     * itself.
     */
    Activity activity = this;

    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bind, because ButterKnife looks the views up in it.
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);
        // SDK setup happens here, before initAd at the end of onCreate requests any ad.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        Fabric.with(this, new Crashlytics());

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        // Without ITEM_GROUP, the title, counts and rating keep their layout values and
        // itemSubTopic stays null.
        if (getIntent() != null && getIntent().hasExtra("ITEM_GROUP")) {
            itemSubTopic = (ItemSubTopic) getIntent().getSerializableExtra("ITEM_GROUP");
            tvTitle.setText(itemSubTopic.getName());
            // Missing count extras read as 0.
            int correctCount = getIntent().getIntExtra("CORRECT_COUNT", 0);
            int inCorrectCount = getIntent().getIntExtra("INCORRECT_COUNT", 0);

            // Game results show the two counts and a computed score; flashcard results hide the
            // counts and always get five stars.
            if (!getIntent().getBooleanExtra("RESULT_FROM_FLASHCARD", false)) {
                tvCorrect.setText("Correct: " + correctCount);
                tvInCorrect.setText("InCorrect: " + inCorrectCount);

                // The share of right words out of five stars. For example, 8 correct and 2
                // incorrect gives 8 / (10 / 5) = 4.0.
                float rate = (float) correctCount / ((inCorrectCount + correctCount) / 5f);
                // Dividing by total/5f keeps the rate in float math: 3 correct and 4 incorrect
                // give 7/5f = 1.4 and 3/1.4 ≈ 2.14 stars, where integer 7/5 would give 1 and 3
                // stars.
                ratingBar.setRating(rate);
            } else {
                tvCorrect.setVisibility(View.GONE);
                tvInCorrect.setVisibility(View.GONE);

                ratingBar.setRating(5f);
            }

            // Tints the stars green. Any exception here, such as one from a null progress
            // drawable, is swallowed, and the stars keep their default color.
            try {
                Drawable drawable = ratingBar.getProgressDrawable();
                drawable.setColorFilter(Color.parseColor("#80ca1f"), PorterDuff.Mode.SRC_ATOP);
            } catch (Exception ex) {

            }
        }

        // Reopens the same topic. Flashcard results go to DetailActivity; game results go to
        // GameActivity, but only when ITEM_GROUP was supplied. In both cases the next screen
        // starts, this one finishes, and only then is an interstitial offered.
        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (getIntent().getBooleanExtra("RESULT_FROM_FLASHCARD", false)) {
                    Intent i = new Intent(activity, DetailActivity.class);
                    i.putExtra("ITEM_GROUP", itemSubTopic);
                    startActivity(i);
                    finish();
                    showAd();
                } else {
                    if (getIntent() != null && getIntent().hasExtra("ITEM_GROUP")) {
                        Intent i = new Intent(activity, GameActivity.class);
                        i.putExtra("ITEM_GROUP", itemSubTopic);
                        startActivity(i);
                        finish();
                        showAd();
                    }
                }
            }
        });
        // Finishing returns to whatever screen launched this one; an interstitial is offered
        // afterwards.
        btnNextLesson.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();

                showAd();
            }
        });
        initAd();



    }

    /**
     * Shows at most one interstitial, and only when AdsUtils.canShowFullAds allows it.
     */
    void showAd() {
        if (AdsUtils.canShowFullAds()) {
            // Pick which ad network to try first at random
            if (System.currentTimeMillis() % 2 == 0) {
                // If the network tried first has nothing loaded, the other is tried; when neither
                // has loaded, nothing is shown and no new load is started.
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

    @Override protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Starts both interstitial loads that showAd depends on, then fills adViewContainer with one
     * inline ad.
     */
    void initAd() {

        fbInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        // The load callbacks do nothing, so no code reacts to a load finishing or failing; showAd
        // instead checks each ad's loaded state at the moment it is called.
        AdsUtils.showInterstitialFB(activity, fbInterstitial, null, new AdsUtils.OnLoadedAdvertismentListener() {
            @Override public void onAdLoaded(int type) {
            }

            @Override public void onAdError(int type) {

            }
        }, false);

        AdSettings.addTestDevice("87cad029-f637-4ac2-9a26-994c5e94ffc3");

        admobInterstitial = new InterstitialAd(activity);
        AdsUtils.showInterstitialAdMob(this, admobInterstitial, null, new AdsUtils.OnLoadedAdvertismentListener() {
            @Override public void onAdLoaded(int type) {


            }

            @Override public void onAdError(int type) {

            }
        }, false);

        // The parity of the current millisecond picks the inline ad: even gives an AdMob large
        // banner, odd gives a Facebook native ad rendered at the 300 height type.
        if (System.currentTimeMillis() % 2 == 0) {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.LARGE_BANNER);
            adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");

            AdRequest adRequest = new AdRequest.Builder().addTestDevice("BA6D2F5FB24B33F86B44A41C52C5891F").build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Clearing first means a repeated load replaces the banner instead of stacking
                    // a second copy in the container.
                    ResultActivity.this.adViewContainer.removeAllViews();
                    ResultActivity.this.adViewContainer.addView(adView);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {

                }
            });

        } else {
            final NativeAd nativeAd = new NativeAd(this, "YOUR_FB_NATIVE_PLACEMENT_ID");
            // Every native ad callback reports a tracker event under the NativeAd category, named
            // after the callback.
            nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                @Override public void onError(Ad ad, AdError adError) {
                    TrackerUtils.sendEvent("NativeAd", "onError");
                }

                @Override public void onAdLoaded(Ad ad) {
                    TrackerUtils.sendEvent("NativeAd", "onAdLoaded");
                    // The rendered view is appended without clearing the container.
                    View adView = NativeAdView.render(ResultActivity.this.activity, nativeAd, NativeAdView.Type.HEIGHT_300);
                    ResultActivity.this.adViewContainer.addView(adView);
                }

                @Override public void onAdClicked(Ad ad) {
                    TrackerUtils.sendEvent("NativeAd", "onAdClicked");
                }

                @Override public void onLoggingImpression(Ad ad) {
                    TrackerUtils.sendEvent("NativeAd", "onLoggingImpression");
                }
            });
            nativeAd.loadAd();
        }
    }
}
