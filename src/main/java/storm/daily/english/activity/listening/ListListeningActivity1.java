/*
 * Shows the listening lessons of one category and opens a lesson for a result, with a single ad
 * slot filled from one of two networks. onCreate loads lessons by the "type" extra, binds the
 * list, wires the back button and row clicks, then calls initAd once. Failures from either ad
 * network increment the shared countError counter, which decides when the ad container is hidden.
 * Returned lesson results are copied onto matching rows and the list is redrawn; no progress is
 * written to preferences here.
 */
package storm.daily.english.activity.listening;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.listening.detail.DetailListeningActivity;
import storm.daily.english.adapter.ListeningAdapter;
import storm.daily.english.model.ItemListening;
import storm.daily.english.utils.TrackerUtils;

public class ListListeningActivity1 extends AppCompatActivity {

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.recyclerListening)
    RecyclerView recyclerListening;

    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;

    List<ItemListening> listeningList = new ArrayList<>();
    ListeningAdapter listeningAdapter;

    Activity activity = ListListeningActivity1.this;

    /**
     * Shared by both ad branches. The container hides only when the counter reaches exactly 2, so
     * a first failure leaves it visible.
     */
    int countError = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_listening);
        ButterKnife.bind(this);

        // Needs the "type" extra to choose the category's lessons.
        listeningList = DatabaseHandler.listListening(getIntent().getExtras().getString("type"));

        // The adapter receives this same list, so result updates show after notifyDataSetChanged.
        listeningAdapter = new ListeningAdapter(this, listeningList);
        recyclerListening.setLayoutManager(new LinearLayoutManager(this));
        recyclerListening.setAdapter(listeningAdapter);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The title is optional; without the extra the layout's own text stays.
        if (getIntent().hasExtra("title")) {
            tvTitle.setText(getIntent().getExtras().getString("title"));
        }

        listeningAdapter.setOnItemClickListener(new ListeningAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemListening itemListening) {
                Intent intent = new Intent(activity, DetailListeningActivity.class);
                intent.putExtra("PREF_ITEM_LISTENING", itemListening);
                // Code 100 matches the check in onActivityResult.
                startActivityForResult(intent, 100);
            }

            @Override
            public void onMenuClick(int position, ItemListening itemListening) {

            }

            @Override
            public void onShareClick(int position, ItemListening itemListening) {

            }
        });
        // Ads are requested with no connectivity or settings check.
        initAd();
    }


    // Picks an AdMob banner or a Facebook native ad depending on the current time's parity
    void initAd() {
        // Only one network is requested per call; the other is not tried as a fallback when the
        // chosen one fails.
        if (System.currentTimeMillis() % 2 == 0) {
            AdView adView = new AdView(this);
            // SMART_BANNER lets the banner width follow the screen width.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Clearing first leaves only the banner in the container.
                    adViewContainer.removeAllViews();
                    adViewContainer.addView(adView);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Counts toward the same threshold as the Facebook branch.
                    countError++;
                    if (countError == 2) {
                        adViewContainer.setVisibility(View.GONE);
                    }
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
            // Final so the listener can render this same instance once it loads.
            final NativeAd nativeAd = new NativeAd(this, "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID");
            nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    TrackerUtils.sendEvent("NativeAd", "onError");
                    countError++;
                    if (countError == 2) {
                        adViewContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    TrackerUtils.sendEvent("NativeAd", "onAdLoaded");
                    View adView = NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_100);
                    // Appends without clearing, unlike the AdMob branch, so the rendered view
                    // joins whatever the container already holds.
                    adViewContainer.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    TrackerUtils.sendEvent("NativeAd", "onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    TrackerUtils.sendEvent("NativeAd", "onLoggingImpression");
                }
            });
            nativeAd.loadAd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Expects the returned lesson under ITEM_LISTENING; only its result is copied onto the
            // list.
            ItemListening itemListening = (ItemListening) data.getSerializableExtra("ITEM_LISTENING");
            for (ItemListening item : listeningList) {
                // Matching is by id, so every row with that id takes the returned result.
                if (item.getListeningId() == itemListening.getListeningId()) {
                    item.setResult(itemListening.getResult());
                }
            }
            // Redraws the rows so the updated results show.
            listeningAdapter.notifyDataSetChanged();
        }
    }
}
