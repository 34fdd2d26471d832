/*
 * Runs a flashcard session: a shuffled deck from the launching intent is shown in a CardStackView,
 * moved forward with the next button, a card tap or a swipe, and moved back with the previous
 * button. Each move updates a progress bar and the favorite button, and when the auto-sound
 * preference is on it speaks the card name or plays its sound. Native ad cards are inserted into
 * the same list as the deck goes on, and countAdvertisment sets both where the next ad goes and
 * when the next one is requested. Reaching the end, or any exception in the swipe sound step,
 * strips the ad cards and hands the group to ResultActivity.
 */
package storm.daily.english.activity.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Quadrant;
import com.yuyakaido.android.cardstackview.SwipeDirection;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.result.ResultActivity;
import storm.daily.english.adapter.SlideCardAdapter;
import storm.daily.english.model.ItemAdvertisment;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemSubTopic;
import storm.daily.english.utils.AdsUtils;
import storm.daily.english.utils.AudioUtils;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;

/**
 * The listeners registered in initData all read and write the fields below, so the adapter, the
 * card list and the ad counter form one shared state.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.activity_main_card_stack_view)
    public CardStackView cardStackView;
    @BindView(R.id.imgInfo)
    ImageView imgInfo;
    ItemSubTopic itemGroup;
    @BindView(R.id.imgPrevious)
    ImageView imgPrevious;
    @BindView(R.id.imgNext)
    ImageView imgNext;
    @BindView(R.id.btnFavorite)
    LikeButton btnFavorite;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Number of ad-load callbacks handled so far. It grows on every addAdvertisment call, even
     * when no card is inserted, so it moves both the next insertion index and the next request
     * point.
     */
    int countAdvertisment = 0;
    /**
     * Spacing between ads: with a count of n, the next ad goes at index 8 * n, and a new request
     * fires when the top index is a multiple of 8 * n.
     */
    int adsAndItem = 8;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.position_view)
    View positionView;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    private SlideCardAdapter adapter;
    /**
     * Holds the deck in shown order, shuffled once in initData. Ad cards are inserted into it and
     * removed again before leaving for the result screen.
     */
    private List<ItemCard> itemCardList ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());

        // Runs after ButterKnife.bind because it writes to tvTitle and progressBar and registers
        // listeners on the bound views.
        initData();

        // The argument, TYPE_FB or TYPE_ADMOB, is chosen by the parity of the current millisecond,
        // so each is used on about half of launches.
        if (System.currentTimeMillis() % 2 == 0) {
            initAdAndShowImmediate(AdsUtils.TYPE_FB);
        } else {
            initAdAndShowImmediate(AdsUtils.TYPE_ADMOB);
        }
    }

    private void initData() {

        // Without the ITEM_GROUP extra, the title, progress bar and deck are left unset.
        if (getIntent() != null && getIntent().hasExtra("ITEM_GROUP")) {
            itemGroup = (ItemSubTopic)getIntent().getSerializableExtra("ITEM_GROUP");
            itemCardList = itemGroup.getItemCardList();
            // The shuffle happens in place, so each launch shows the cards in a new order. The
            // progress max is the card count before any ad cards are added.
            Collections.shuffle(itemCardList);
            tvTitle.setText(itemGroup.getName());
            progressBar.setMax(itemCardList.size());
            progressBar.setProgress(0);
        }
        // The adapter is built 10 ms later through a Handler. Its card click listener routes a tap
        // to the next button, so tapping a card behaves like pressing next, animation included.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter = new SlideCardAdapter(DetailActivity.this, itemCardList, new SlideCardAdapter.OnClickListener() {
                    @Override
                    public void onClick(ItemCard itemCard, int position) {
                        imgNext.performClick();
                    }
                });
                cardStackView.setAdapter(adapter);
                cardStackView.setVisibility(View.VISIBLE);

                // The favorite button is synced with the first card only when that card is a word
                // card; an ad card leaves the button as it is.
                ItemCard itemCard = adapter.getItem(cardStackView.getTopIndex());
                if (itemCard != null) {
                    if (itemCard.getItemAdvertisment() == null) {
                        btnFavorite.setLiked(itemCard.isFavorite());
                    }
                }

            }
        }, 10);

        cardStackView.setCardEventListener(new CardStackView.CardEventListener() {
            @Override
            public void onCardDragging(float percentX, float percentY) {
                // The arrows are fully shown at rest, hidden once the card is dragged down more
                // than 10 percent, and faded otherwise.
                if (percentX == 0 && percentY == 0) {
                    imgPrevious.setAlpha(1f);
                    imgNext.setAlpha(1f);
                } else if (percentY > 0.1) {
                    imgPrevious.setAlpha(0f);
                    imgNext.setAlpha(0f);
                } else {
                    // The ternary picks the larger of |x| and |y|. For x = 0.4 and y = 0.05, the
                    // test 0.6 > 0.95 fails, so alpha is 0.4. For x = -0.3 and y = -0.5, alpha is
                    // 0.5.
                    imgPrevious.setAlpha(1 - Math.abs(percentX) > 1 - Math.abs(percentY) ? Math.abs(percentY) : Math.abs(percentX));
                    imgNext.setAlpha(1 - Math.abs(percentX) > 1 - Math.abs(percentY) ? Math.abs(percentY) : Math.abs(percentX));
                }

            }

            @Override
            public void onCardSwiped(Quadrant quadrant) {
                // After a swipe, the top index equals the number of cards already passed, ad cards
                // included, so it doubles as progress.
                progressBar.setProgress(cardStackView.getTopIndex());
                if (itemGroup.getItemCardList().size() > 3) {

                }
                LogUtils.d("DetailLog", "cardStackView.getTopIndex = " + cardStackView.getTopIndex() + " =  itemCardList.size= " + itemCardList.size() + "adapter = " + adapter.getCount());
                // The subtopic is marked done in preferences when the last card becomes the top
                // card, before that card is swiped.
                if (cardStackView.getTopIndex() == itemCardList.size() - 1) {
                    Pref.putBoolean("PREF_DONE_FLASHCARD" + itemGroup.getSubTopicId(), true);
                }
                // A top index equal to the list size means every card, ad cards included, has been
                // swiped.
                if (cardStackView.getTopIndex() == itemCardList.size()) {
                    List<ItemCard> list = new ArrayList<>();
                    for (ItemCard it : itemCardList
                            ) {
                        if (it.getItemAdvertisment() != null) {
                            list.add(it);
                        }
                    }
                    // Ad cards are dropped so only word cards remain when the group goes to
                    // ResultActivity. finish() keeps this screen off the back stack.
                    itemCardList.removeAll(list);
                    Intent intent = new Intent(DetailActivity.this, ResultActivity.class);
                    intent.putExtra("ITEM_GROUP", itemGroup);
                    intent.putExtra("RESULT_FROM_FLASHCARD", true);
                    startActivity(intent);
                    finish();
                } else {
                    int currentPage = cardStackView.getTopIndex();
                    // The product is zero until the first ad callback, and checking it first keeps
                    // the modulo from dividing by zero. Trace with 20 cards: the first ad lands at
                    // index 8 (count 1). At top index 8, 8 % 8 == 0, so another ad is requested;
                    // the count becomes 2 and a card goes in at 16. At 16, the next request raises
                    // the count to 3, and index 24 is past the end, so nothing is inserted.
                    if (adsAndItem * countAdvertisment  != 0 && currentPage % (adsAndItem * countAdvertisment) == 0) {
                        // Placements alternate by the parity of the count: an even count uses the
                        // first id, an odd count the second.
                        if (countAdvertisment % 2 == 0) {
                            AdsUtils.loadNativeAd(DetailActivity.this, "YOUR_PLACEMENT_ID_1", new AdsUtils.OnLoadAdvertismentListener() {
                                @Override
                                public void onAdLoaded(NativeAd nativeAd, Ad ad, int position) {
                                    addAdvertisment(nativeAd, position);
                                }
                            }, currentPage);
                        } else {
                            AdsUtils.loadNativeAd(DetailActivity.this, "YOUR_PLACEMENT_ID_2", new AdsUtils.OnLoadAdvertismentListener() {
                                @Override
                                public void onAdLoaded(NativeAd nativeAd, Ad ad, int position) {
                                    addAdvertisment(nativeAd, position);
                                }
                            }, currentPage);
                        }
                    }
                    // The favorite button follows the new top card, but it keeps its state when
                    // that card is an ad.
                    ItemCard topCard = itemCardList.get(cardStackView.getTopIndex());
                    if (topCard.getItemAdvertisment() == null) {
                        btnFavorite.setLiked(topCard.isFavorite());
                    }
                    try {
                        // Auto sound defaults to on, and it is skipped when the new top card is
                        // the last one in the list.
                        if (Pref.getBoolean("PREF_AUTO_SOUND", true) && itemCardList.size() -1 != cardStackView.getTopIndex()) {
                            final ItemCard itemCard = itemCardList.get(cardStackView.getTopIndex());
                            if (itemCard.getItemAdvertisment() == null) {
                                if (itemCard != null) {

                                    LogUtils.e("DetailLog", "onCardSwiped = " + cardStackView.getTopIndex() + "==" + itemCard.getCardName() );
                                    // A card with an empty sound name is read aloud by the
                                    // adapter's TextToSpeech, flushing anything still queued.
                                    // Otherwise the asset plays after a 200 ms delay, with the
                                    // player's completion state reset first.
                                    if (itemCard.getSound().isEmpty()) {
                                        adapter.getTextToSpeech().speak(itemCard.getCardName(), TextToSpeech.QUEUE_FLUSH, null);
                                    } else {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (itemCard.getSound() != null && !itemCard.getSound().isEmpty()) {
                                                    AudioUtils.getInstance(DetailActivity.this).resetComplete();
                                                    AudioUtils.getInstance(DetailActivity.this).playAudioAssets(DetailActivity.this,  itemCard, new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                                        }
                                                    });
                                                }
                                            }
                                        }, 200);
                                    }
                                }
                            }

                        }
                    } catch (Exception ex) {
                        // Any exception in the sound step ends the session the same way as
                        // finishing the deck: ad cards are stripped and the result screen opens.
                        LogUtils.e("DetailLog", "" + ex.toString());
                        List<ItemCard> list = new ArrayList<>();
                        for (ItemCard it : itemCardList
                                ) {
                            if (it.getItemAdvertisment() != null) {
                                list.add(it);
                            }
                        }
                        itemCardList.removeAll(list);
                        Intent intent = new Intent(DetailActivity.this, ResultActivity.class);
                        intent.putExtra("ITEM_GROUP", itemGroup);
                        intent.putExtra("RESULT_FROM_FLASHCARD", true);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onCardReversed() {

            }

            @Override
            public void onCardMovedToOrigin() {
                LogUtils.d("DetailLog", "onCardMovedToOrigin");

            }

            @Override
            public void onCardClicked(int index) {

            }

            @Override
            public void onCardPop(final int i) {
                // Runs after the previous button brings a card back; progress and the favorite
                // button follow the restored top card.
                progressBar.setProgress(cardStackView.getTopIndex());
                final ItemCard itemCard = adapter.getItem(cardStackView.getTopIndex());
                if (itemCard != null && itemCard.getItemAdvertisment() == null) {
                    btnFavorite.setLiked(itemCard.isFavorite());
                }
                // Here sound plays only while the adapter holds at least 3 cards, and unlike the
                // swipe path, no exception is caught.
                if (Pref.getBoolean("PREF_AUTO_SOUND", true) && adapter.getCount() >= 3) {
                    if (itemCard != null && itemCard.getItemAdvertisment() == null) {
                        LogUtils.e("DetailLog", "onCardPop = " + cardStackView.getTopIndex() + "==" + itemCard.getCardName() );
                        if (itemCard.getSound().isEmpty()) {
                            adapter.getTextToSpeech().speak(itemCard.getCardName(), TextToSpeech.QUEUE_FLUSH, null);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (itemCard.getSound() != null && !itemCard.getSound().isEmpty()) {
                                        AudioUtils.getInstance(DetailActivity.this).resetComplete();
                                        AudioUtils.getInstance(DetailActivity.this).playAudioAssets(DetailActivity.this, itemCard, new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                            }
                                        });
                                    }
                                }
                            }, 200);
                        }
                    }
                }
            }
        });
        // These three buttons go through onClick below, while the favorite button reports through
        // the like listener.
        imgNext.setOnClickListener(this);
        imgPrevious.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        btnFavorite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Favorite changes apply to the top card and are saved through DatabaseHandler.
                // Nothing happens when the adapter returns no card or an ad card.
                ItemCard itemCard = adapter.getItem(cardStackView.getTopIndex());
                if (itemCard != null && itemCard.getItemAdvertisment() == null) {
                    itemCard.setFavorite(true);
                    DatabaseHandler.setFavorite(itemCard);
                    btnFavorite.setLiked(true);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Mirrors liked: it clears the flag on the top word card and saves it through
                // DatabaseHandler.
                ItemCard itemCard = adapter.getItem(cardStackView.getTopIndex());
                if (itemCard != null && itemCard.getItemAdvertisment() == null) {
                    itemCard.setFavorite(false);
                    DatabaseHandler.setFavorite(itemCard);
                    btnFavorite.setLiked(false);
                }
            }
        });



        // The first ad is requested at once with position 0. Its callback raises the count to 1,
        // so the card goes at index 8 when the deck has at least 10 cards.
        AdsUtils.loadNativeAd(this, "YOUR_PLACEMENT_ID_1", new AdsUtils.OnLoadAdvertismentListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd, Ad ad, int position) {
                addAdvertisment(nativeAd, position);
            }
        }, 0);


    }

    // Inserts an ad card after every adsAndItem cards while the deck is long enough
    private void addAdvertisment(NativeAd nativeAd, int position) {
        countAdvertisment++;
        // The insert needs size - 1 to exceed 8 * count, so the ad never lands at or past the last
        // card. With 10 cards and a count of 1, 9 > 8 passes and the ad sits at index 8.
        if (itemCardList.size()-1 > adsAndItem * countAdvertisment) {
            ItemCard itemCard = new ItemCard();
            ItemAdvertisment itemAdvertisment = new ItemAdvertisment();
            itemAdvertisment.setNativeAd(nativeAd);
            itemCard.setItemAdvertisment(itemAdvertisment);
            itemCardList.add(adsAndItem * countAdvertisment, itemCard);
            // The progress max grows with each inserted ad, so the bar still reaches full at the
            // end.
            progressBar.setMax(itemCardList.size());
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            // This case toggles only the in-memory flag and the button state, with no
            // DatabaseHandler write.
            case R.id.btnFavorite:
                ItemCard itemCard = adapter.getItem(cardStackView.getTopIndex());
                if (itemCard != null) {
                    if (itemCard.isFavorite()) {
                        itemCard.setFavorite(false);
                        btnFavorite.setLiked(false);

                    } else {
                        itemCard.setFavorite(true);
                        btnFavorite.setLiked(true);
                    }
                }
                break;
            case R.id.imgPrevious:
                // Each arrow is disabled for 500 ms so repeated taps can't start several moves at
                // once. pop() brings the last card back and triggers onCardPop.
                imgPrevious.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imgPrevious.setEnabled(true);
                    }
                }, 500);
                cardStackView.pop();
                break;
            case R.id.imgNext:
                imgNext.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imgNext.setEnabled(true);
                    }
                }, 500);
                // swipeLeft runs the same path as a hand swipe and ends in onCardSwiped.
                swipeLeft();
                break;
        }
    }

    /**
     * Flies the top card off to the lower left. It tilts to -10 degrees over 200 ms while, from
     * 100 ms on, it moves 2000 px left and 500 px down over 500 ms, so the whole animation takes
     * 600 ms.
     */
    public void swipeLeft() {
        View target = cardStackView.getTopView();

        ValueAnimator rotation = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("rotation", -10f));
        rotation.setDuration(200);
        ValueAnimator translateX = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("translationX", 0f, -2000f));
        ValueAnimator translateY = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("translationY", 0f, 500f));
        translateX.setStartDelay(100);
        translateY.setStartDelay(100);
        translateX.setDuration(500);
        translateY.setDuration(500);
        AnimatorSet cardAnimationSet = new AnimatorSet();
        cardAnimationSet.playTogether(rotation, translateX, translateY);

        cardStackView.swipe(SwipeDirection.Left, cardAnimationSet);
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the AudioUtils player obtained through getInstance when the screen is
        // destroyed.
        AudioUtils.getInstance(this).releaseAudio();
    }
}
