/*
 * Shows the listening lessons of one category in a list, opens a lesson for a result, and keeps
 * per-category progress in preferences. onCreate reads the category from the "type" extra, binds
 * the list to the adapter, and wires the back button and row clicks. It then starts the banner ad
 * and the in-list native ads. Native ads are inserted as extra rows of the same list the adapter
 * shows, so the list mixes lesson rows and ad rows. When a lesson returns a result,
 * onActivityResult copies it onto the matching row and recomputes the done and total points stored
 * for the category.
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
import storm.daily.english.model.ItemAdvertisment;
import storm.daily.english.model.ItemListening;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.utils.AdsUtils;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TrackerUtils;

public class ListListeningActivity extends AppCompatActivity {

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.recyclerListening)
    RecyclerView recyclerListening;

    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;

    /**
     * Both native ad rows and lesson rows live in this list. The adapter receives this same
     * object, and onActivityResult walks it, so inserts and result updates show after
     * notifyDataSetChanged.
     */
    List<ItemListening> listeningList = new ArrayList<>();
    ListeningAdapter listeningAdapter;

    /**
     * Captured so anonymous listeners can pass the activity as a context without qualifying this.
     */
    Activity activity = ListListeningActivity.this;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_listening);
        ButterKnife.bind(this);

        // Needs the "type" extra; the same value is read again in onActivityResult to key the
        // progress preferences.
        listeningList = DatabaseHandler.listListening(getIntent().getExtras().getString("type"));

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
                // Request code 100 is the one onActivityResult checks before reading the returned
                // lesson.
                Intent intent = new Intent(activity, DetailListeningActivity.class);
                intent.putExtra("PREF_ITEM_LISTENING", itemListening);
                startActivityForResult(intent, 100);
            }

            @Override
            public void onMenuClick(int position, ItemListening itemListening) {

            }

            @Override
            public void onShareClick(int position, ItemListening itemListening) {

            }
        });

        // A banner is requested only when the device is online, settings exist and the banner flag
        // equals "1" ignoring case; otherwise no banner request is made.
        if (DeviceInfo.isInternetAviable(this)) {
            if (ItemSetting.getInstance(this) != null) {
                if (ItemSetting.getInstance(this).getFbBanner().equalsIgnoreCase("1")) {
                    initAd();
                }
            }
        }
        // Native list ads are requested whatever the connectivity or banner flag.
        initAdsNative();
    }

    // Requests a native ad for every seventh position and inserts it into the list once loaded
    void initAdsNative() {
        // One request is made per index divisible by seven: for 15 lessons, indices 0, 7 and 14
        // each ask for an ad.
        for (int i = 0; i < listeningList.size(); i++) {
            if (i % 7 == 0) {
                AdsUtils.loadNativeAd(activity, "YOUR_FB_NATIVE_LIST_PLACEMENT_ID", new AdsUtils.OnLoadAdvertismentListener() {
                    @Override
                    public void onAdLoaded(NativeAd nativeAd, Ad adsFB, int position) {
                        // The index is checked against the current size, so an ad for an index
                        // past the end is dropped. Each insert shifts the later rows down by one.
                        if (position < listeningList.size()) {
                            // An ad row is an ItemListening carrying only the wrapped native ad;
                            // onActivityResult tells rows apart by getItemAdvertisment being
                            // non-null.
                            ItemListening itemListening = new ItemListening();
                            ItemAdvertisment itemAdvertisment = new ItemAdvertisment();
                            itemAdvertisment.setNativeAd(nativeAd);
                            itemListening.setItemAdvertisment(itemAdvertisment);
                            listeningList.add(position, itemListening);
                            listeningAdapter.notifyDataSetChanged();
                        }
                    }


                }, i);
            }
        }
    }

    void initAd() {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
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

            // Falls back to a Facebook native ad when the AdMob banner fails
            @Override
            public void onAdFailedToLoad(int i) {
                // The fallback is a separate Facebook native ad; if it also fails, the whole
                // container is hidden.
                NativeAd nativeAd = new NativeAd(activity, "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID");
                nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        TrackerUtils.sendEvent("NativeAd", "onError");
                        adViewContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        TrackerUtils.sendEvent("NativeAd", "onAdLoaded");
                        // Rendered with the fixed HEIGHT_100 template and swapped in for any
                        // earlier content.
                        View adView = NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_100);
                        adViewContainer.removeAllViews();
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen started with code 100 and finished with RESULT_OK
        // are handled; data must then carry the lesson under ITEM_LISTENING.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String categoryId = getIntent().getExtras().getString("type");
            ItemListening itemListening = (ItemListening) data.getSerializableExtra("ITEM_LISTENING");
            int countPoint = 0;
            int countAds = 0;
            // Each row can add up to two points: one for a nonzero result, one if either stored
            // quiz counter is nonzero. Example: a lesson with result 3 and a stored wrong count of
            // 1 adds 2.
            for (ItemListening item : listeningList) {
                if (item.getItemAdvertisment() != null) {
                    countAds++;
                }
                // Rows are matched by id, so every row with the returned id takes its result.
                if (item.getListeningId() == itemListening.getListeningId()) {
                    item.setResult(itemListening.getResult());
                }

                if (item.getResult() != 0) {
                    countPoint++;
                }

                if (Pref.getInt("PREF_QUIZ_WRONG" + item.getListeningId(), 0) != 0 ||
                        Pref.getInt("PREF_QUIZ_CORRECT" + item.getListeningId(), 0) != 0) {

                    countPoint++;
                }

                // Written on every pass with the running count; the write after the final row
                // holds the category's done total.
                Pref.putInt("PREF_DONE_CATEGORY_MAIN" + categoryId, countPoint);

            }
            // The maximum is two points per lesson row; ad rows are not lessons.
            Pref.putInt("PREF_TOTAL_CATEGORY_MAIN" + categoryId, (listeningList.size() - countAds) * 2);
            // Redraws the rows so the updated result shows.
            listeningAdapter.notifyDataSetChanged();
        }
    }
}
