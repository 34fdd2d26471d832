/*
 * Shows one vocabulary sub-topic, taken from the "ITEM_GROUP" extra, as a pager of cards. Page 0
 * is an overview of the whole sub-topic, and the following pages are lessons of about six cards
 * each. Start on the overview opens DetailActivity with the full sub-topic, while Start on a
 * lesson opens GameActivity with only that lesson's cards. MessageEvents from EventBus write new
 * correct counts into the card objects the lessons share. Every onResume rebuilds the adapter from
 * those objects and returns to the page last opened, so the scores shown follow the games played.
 * A Facebook native ad is loaded into the ad area.
 */
package storm.daily.english.activity.lesson;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import storm.daily.english.R;
import storm.daily.english.activity.detail.DetailActivity;
import storm.daily.english.activity.game.GameActivity;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemSubTopic;
import storm.daily.english.model.MessageEvent;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.TrackerUtils;

public class LessonActivity extends AppCompatActivity {

    /**
     * Outer-activity reference used as the Intent context inside the listener.
     */
    Activity activity = this;
    public static String stadawerwec24c = "devuser";

    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgHeader)
    ImageView imgHeader;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.includeAds)
    RelativeLayout includeAds;
    /**
     * The whole sub-topic from the intent. It stays null when the extra is missing, and then no
     * cards are built.
     */
    private ItemSubTopic itemSubTopic;
    /**
     * The sub-topic's own card list. Lesson items hold these same objects, so count updates made
     * here reach the lessons.
     */
    List<ItemCard> itemCardList;
    /**
     * Set when a card's Start is tapped and read in onResume to return to that page after the
     * rebuild.
     */
    int currentPage = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
        ButterKnife.bind(this);
        tvTitle.setText("LESSON");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initAd();
        initData();
    }

    void initAd() {
        // Loading is asynchronous, and the listener reports each outcome through TrackerUtils.
        final NativeAd nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                TrackerUtils.sendEvent("NativeAd", "onError");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                TrackerUtils.sendEvent("NativeAd", "onAdLoaded");
                // Renders the loaded ad at the HEIGHT_300 size and appends it to includeAds. Each
                // successful load adds one more view.
                View adView = NativeAdView.render(LessonActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                includeAds.addView(adView);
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

    private void initData() {
        // A new adapter on every call, so rebuilding discards the old pages and recomputes every
        // lesson from the current counts.
        mCardAdapter = new CardPagerAdapter(this);
        mCardAdapter.setListener(new CardPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, CardItem cardItem) {
                // Position 0 is the overview page inserted last in this method, so it gets the
                // full sub-topic. Other pages pass their lesson's own ItemSubTopic.
                if (position == 0) {
                    Intent intent = new Intent(activity, DetailActivity.class);
                    intent.putExtra("ITEM_GROUP", itemSubTopic);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LessonActivity.this, GameActivity.class);
                    intent.putExtra("ITEM_GROUP", cardItem.getItemSubTopic());
                    startActivity(intent);
                }
                // Stores the visible page index so onResume can restore it after the adapter is
                // rebuilt.
                LessonActivity.this.currentPage = viewPager.getCurrentItem();
            }

            @Override
            public void onMenuClick(int position, CardItem cardItem) {

            }
        });
        // Without the extra, the pager still gets an adapter, but one with no pages.
        if (getIntent() != null && getIntent().hasExtra("ITEM_GROUP")) {
            itemSubTopic = (ItemSubTopic) getIntent().getSerializableExtra("ITEM_GROUP");
            itemCardList = itemSubTopic.getItemCardList();
            // The header image is read from the app's assets at image/<name>.png.
            Uri uri = Uri.parse("file:///android_asset/image/" + itemSubTopic.getImage() + ".png");
            tvTitle.setText(itemSubTopic.getName().toUpperCase());
            Glide.with(this).load(uri).dontAnimate().centerCrop().placeholder(R.mipmap.ic_place_holder_loading).into(imgHeader);
            CardItem cardItem;
            List<ItemCard> itemTMP = new ArrayList<>();
            // group the cards into lessons; a short remainder is merged into the previous lesson
            for (int i = 0; i < itemCardList.size(); i++) {
                // Cards pile up until an index that is a multiple of 6 closes a lesson, so the
                // first lesson holds indices 0 to 6 and later ones 6 cards each. With 20 cards the
                // lessons are 0 to 6, 7 to 12 and 13 to 18, and the single card 19 is merged into
                // the last.
                itemTMP.add(itemCardList.get(i));
                if (i % 6 == 0 && i != 0) {
                    cardItem = new CardItem();
                    cardItem.setTitle("LESSON");
                    cardItem.getItemCardList().addAll(itemTMP);
                    int j = 0;
                    // The card names are joined with ", " to form the lesson's content line, such
                    // as "a, b, c".
                    String content = "";
                    for (ItemCard itemCard : itemTMP) {
                        if (j == 0) {
                            content = itemCard.getCardName();
                        } else {
                            content = content + ", " + itemCard.getCardName();
                        }
                        j++;
                    }
                    cardItem.setContent(content);
                    // The local shadows the field, so the parent's id, image and name are read
                    // through this. The copy carries only this lesson's cards to GameActivity.
                    ItemSubTopic itemSubTopic = new ItemSubTopic();
                    itemSubTopic.setSubTopicId(this.itemSubTopic.getSubTopicId());
                    itemSubTopic.setImage(this.itemSubTopic.getImage());
                    itemSubTopic.setName(this.itemSubTopic.getName());
                    itemSubTopic.setItemCardList(itemTMP);
                    cardItem.setItemSubTopic(itemSubTopic);
                    mCardAdapter.addCardItem(cardItem);
                    // A fresh list, so the lesson just added keeps the list it was given.
                    itemTMP = new ArrayList<>();
                } else if (i == itemCardList.size() - 1 && itemTMP.size() < 6) {
                    // Fewer than 4 leftover cards join the previous lesson, while 4 or 5 form
                    // their own. For 10 cards the 3 after index 6 are merged; for 11 cards the 4
                    // become a new lesson. With no previous lesson, 1 to 3 cards form their own.
                    if (itemTMP.size() < 4 && mCardAdapter.getCount() > 0) {
                        // The leftover cards go into both the lesson's card list, which the
                        // adapter scores, and its sub-topic list, which is sent to GameActivity.
                        cardItem = mCardAdapter.getListCard().get(mCardAdapter.getCount() - 1);
                        cardItem.getItemSubTopic().getItemCardList().addAll(itemTMP);
                        cardItem.getItemCardList().addAll(itemTMP);
                        String content = "";
                        for (ItemCard itemCard : itemTMP) {
                            // Each name is prefixed with ", " so the appended text continues the
                            // existing line, for example "a, b" becomes "a, b, c".
                            content = content + ", " + itemCard.getCardName();
                        }
                        cardItem.setContent(cardItem.getContent().concat(content));
                    } else {
                        cardItem = new CardItem();
                        cardItem.setTitle("LESSON");
                        cardItem.getItemCardList().addAll(itemTMP);
                        int j = 0;
                        String content = "";
                        for (ItemCard itemCard : itemTMP) {
                            if (j == 0) {
                                content = itemCard.getCardName();
                            } else {
                                content = content + ", " + itemCard.getCardName();
                            }
                            j++;
                        }
                        cardItem.setContent(content);
                        ItemSubTopic itemSubTopic = new ItemSubTopic();
                        itemSubTopic.setSubTopicId(this.itemSubTopic.getSubTopicId());
                        itemSubTopic.setImage(this.itemSubTopic.getImage());
                        itemSubTopic.setName(this.itemSubTopic.getName());
                        itemSubTopic.setItemCardList(itemTMP);
                        cardItem.setItemSubTopic(itemSubTopic);
                        mCardAdapter.addCardItem(cardItem);
                        itemTMP = new ArrayList<>();
                    }
                }
            }
            // Page 0 is the overview of the whole sub-topic, ahead of the lessons.
            cardItem = new CardItem();
            // Carries only the whole sub-topic, with no title or content. Inserting it at 0 shifts
            // every lesson up by one page.
            cardItem.setItemSubTopic(itemSubTopic);
            mCardAdapter.addCardItem(cardItem, 0);
        }
        // The transformer reads card views and the base elevation back through the adapter.
        mCardShadowTransformer = new ShadowTransformer(viewPager, mCardAdapter);

        viewPager.setAdapter(mCardAdapter);
        viewPager.setPageTransformer(false, mCardShadowTransformer);
        // Keeps up to 20 pages on each side instantiated, so their CardView slots stay filled for
        // the transformer.
        viewPager.setOffscreenPageLimit(20);
        mCardShadowTransformer.enableScaling(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtils.e("devlog", "onMessageEvent == ");
        // Copies the new count onto every card with the same id in the full list. The adapter
        // rebuilt in onResume then scores with it.
        for (ItemCard itemCard : itemCardList) {
            if (itemCard.getCardId() == event.getItemCard().getCardId()) {
                itemCard.setCorrectCountInDB(event.getItemCard().getCorrectCountInDB());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists once onCreate has run, so this rebuild happens on every resume, the
        // first included, and then restores the stored page.
        if (mCardAdapter != null) {
            initData();
            viewPager.setCurrentItem(currentPage);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Registering happens on each start but unregistering only in onDestroy. A second
            // start after a stop makes EventBus report the subscriber as already registered, which
            // is caught and logged here.
            EventBus.getDefault().register(this);
        } catch (Exception ignored) {
            LogUtils.e("devlog", "ex = " + ignored.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering only at destroy keeps events arriving while the game screens are in
            // front, so counts are current on return.
            EventBus.getDefault().unregister(this);
        } catch (Exception ignored) {
            LogUtils.e("devlog", "ex = " + ignored.toString());
        }
    }
}
