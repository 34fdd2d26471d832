/*
 * Hosts the app's five-tab home screen once the local database file exists. When the file is
 * missing, it starts a download service and waits for that service's progress broadcasts first.
 * initData runs either from onCreate or from the receiver after a successful download. It requests
 * remote settings through MainActivityPresenter, builds the pager and tab listeners, and may show
 * the share prompt and set up the reminder. scrollTo keeps the tab highlighting in step with the
 * pager, whether the page was swiped or a tab was tapped. Counters kept in Pref decide when the
 * update, share and rate prompts appear.
 */
package storm.daily.english.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.setting.ActivitySetting;
import storm.daily.english.adapter.HomeAdapter;
import storm.daily.english.fragment.FavoriteFragment;
import storm.daily.english.fragment.GroupFragment;
import storm.daily.english.fragment.HomeListening;
import storm.daily.english.fragment.SettingFragment;
import storm.daily.english.fragment.TopicGrammarDocFragment;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemGroup;
import storm.daily.english.model.ItemImage;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.network.ParserUtils;
import storm.daily.english.service.DownloadService;
import storm.daily.english.utils.AlarmHelper;
import storm.daily.english.utils.AudioUtils;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TrackerUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.lnlCard)
    LinearLayout lnlCard;
    @BindView(R.id.lnlGame)
    LinearLayout lnlGame;
    @BindView(R.id.lnlListening)
    LinearLayout lnlListening;
    @BindView(R.id.lnlGrammar)
    LinearLayout lnlGrammar;
    @BindView(R.id.lnlSetting)
    LinearLayout lnlSetting;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tvTabGrammar)
    TextView tvTabGrammar;
    @BindView(R.id.tvTabCardListening)
    TextView tvTabListening;
    @BindView(R.id.tvTabCard)
    TextView tvTabCard;
    @BindView(R.id.tvTabGame)
    TextView tvTabGame;
    @BindView(R.id.tvTabSetting)
    TextView tvTabSetting;
    @BindView(R.id.imgTabGrammar)
    ImageView imgTabGrammar;
    @BindView(R.id.imgTabListening)
    ImageView imgTabListening;
    @BindView(R.id.imgTabCard)
    ImageView imgTabCard;
    @BindView(R.id.imgTabGame)
    ImageView imgTabGame;
    @BindView(R.id.imgTabSetting)
    ImageView imgTabSetting;
    @BindView(R.id.viewDim)
    View viewDim;
    @BindView(R.id.adViewContainerAdmob)
    RelativeLayout adViewContainerAdmob;
    private AdView adView;
    /**
     * Created in onCreate and used only by broadcastReceiver, which shows it, updates its message
     * and dismisses it as the download service reports progress.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        Answers.getInstance().logContentView(new ContentViewEvent());
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // The dialog must exist before onPostCreate registers the receiver, because onReceive
        // dereferences it without a null check.
        progressDialog = new ProgressDialog(this);
        // The screen is built now or after a download depending only on whether this file exists;
        // its contents are not checked here.
        File infile = new File(Constants.DATABASE_NAME);
        if (!infile.exists()) {
            // Database is missing: download it first, initData runs once the download succeeds.
            Intent intent = new Intent(this, DownloadService.class);
            startService(intent);
        } else {
            initData();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        try {
            // The receiver stays registered until the activity is destroyed, so a download that
            // ends while the app is in the background still runs initData. A failed registration
            // is ignored.
            registerReceiver(broadcastReceiver, new
                    IntentFilter("EXTRA_ACTION_DOWNLOAD_DATABASE"));
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // which is the case if registration in onPostCreate failed. Swallowing it lets
        // super.onDestroy still run.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    HomeAdapter homeAdapter;
    /**
     * Reads each download broadcast as one of three states, checked in order: success, unzipping,
     * or a percentage. For example, EXTRA_INTENT_SIZE 42 with neither flag set shows "Downloading
     * 42% ↓".
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The default false means a broadcast without the success extra is handled as still in
            // progress.
            boolean isSuccess = intent.getBooleanExtra("EXTRA_INTENT_SIZE_SUCCESS", false);
            if (isSuccess) {
                LogUtils.e("devlog", "EXTRA_INTENT_SIZE_SUCCESS = ");
                progressDialog.setMessage("Successful!");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // On a first run this is the only call to initData, so the pager and tabs appear
                // only after the download finishes.
                initData();
            } else {
                boolean isUnzip = intent.getBooleanExtra("EXTRA_INTENT_UNZIP", false);
                if (isUnzip) {
                    // Only the message changes here. The dialog is shown by the progress branch,
                    // so it stays hidden if no progress broadcast came before this one.
                    progressDialog.setMessage("Unzipping ⏳");
                } else {
                    // A missing size extra defaults to 0 and is shown as 0%.
                    int size = intent.getIntExtra("EXTRA_INTENT_SIZE", 0);
                    LogUtils.e("devlog", "EXTRA_INTENT_SIZE = " + size);
                    progressDialog.setMessage("Downloading " + size + "% ↓");
                    // The guard stops every progress tick from calling show again on a dialog that
                    // is already visible.
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        }
    };

    /**
     * Starts the settings request and then, without waiting for the reply, builds the pages and
     * listeners. The tabs therefore work even if the request fails; the settings callback runs
     * later on its own.
     */
    void initData() {
        MainActivityPresenter.getSetting(this, new MainActivityListener() {
            @Override
            public void onSuccess(String response) {
                // The response is parsed into a local ItemSetting before ItemSetting.resetValues
                // runs. The update prompt below reads this local object, while the sound URLs
                // further down come from ItemSetting.getInstance.
                ItemSetting itemSetting = ParserUtils.getSetting(MainActivity.this, response);
                ItemSetting.resetValues(MainActivity.this);

                // PREF_COUNT_UPDATE reads as 5 when absent, so a new version is offered on the
                // first launch. Either branch then stores the count plus one, read with a default
                // of 1. The prompt returns only when the count reaches 10, 15 and so on. That is
                // every fifth successful settings load.
                if (itemSetting.isNewVersion() && Pref.getInt("PREF_COUNT_UPDATE", 5) % 5 == 0) {
                    // The second argument is false when the update is forced. In that case both
                    // buttons below close the activity.
                    DialogUtils.dialogComfirm(MainActivity.this, !itemSetting.isForceUpdate(),
                            getString(R.string.new_version),
                            itemSetting.getMessenger(), getResources().getString(R.string.ok),
                            getResources().getString(R.string.cancel), new ICustomDialog() {
                                @Override
                                public void onClickOther() {
                                    // Opens the link from the settings in whatever app handles
                                    // ACTION_VIEW. A forced update then closes this screen.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(itemSetting.getLink())));
                                    if (itemSetting.isForceUpdate()) {
                                        finish();
                                    }
                                }

                                @Override
                                public void onClickCancel() {
                                    // Declining a forced update also closes the screen, so the
                                    // user cannot stay in the app past this prompt.
                                    if (itemSetting.isForceUpdate()) {
                                        finish();
                                    }
                                }
                            });
                    // Both branches advance the counter, so it moves on every successful settings
                    // load whether or not a prompt was shown.
                    Pref.putInt("PREF_COUNT_UPDATE", Pref.getInt("PREF_COUNT_UPDATE", 1) + 1);
                } else {
                    Pref.putInt("PREF_COUNT_UPDATE", Pref.getInt("PREF_COUNT_UPDATE", 1) + 1);
                }

                // Fetches eight game sounds, each stored under its fixed key. Each URL is taken
                // from the ItemSetting singleton rather than the itemSetting parsed above.
                AudioUtils.getInstance(MainActivity.this).downloadAndPlayUrlAudioWithoutDialogForKey(MainActivity.this, "game_sound_fantasitic", ItemSetting.getInstance(MainActivity.this).getSoundFantastic());
                AudioUtils.getInstance(MainActivity.this).downloadAndPlayUrlAudioWithoutDialogForKey(MainActivity.this, "game_sound_youareawsome", ItemSetting.getInstance(MainActivity.this).getSoundYouareawsome());
                AudioUtils.getInstance(MainActivity.this).downloadAndPlayUrlAudioWithoutDialogForKey(MainActivity.this, "game_sound_good_job", ItemSetting.getInstance(MainActivity.this).getSoundGoodJob());
                AudioUtils.getInstance(MainActivity.this).downloadAndPlayUrlAudioWithoutDialogForKey(MainActivity.this, "game_sound_clap", ItemSetting.getInstance(MainActivity.this).getSoundClap());
                AudioUtils.getInstance(MainActivity.this).downloadAndPlayUrlAudioWithoutDialogForKey(MainActivity.this, "game_sound_nice", ItemSetting.getInstance(MainActivity.this).getSoundNice());
                AudioUtils.getInstance(MainActivity.this).downloadAndPlayUrlAudioWithoutDialogForKey(MainActivity.this, "game_sound_great", ItemSetting.getInstance(MainActivity.this).getSoundGreat());
                AudioUtils.getInstance(MainActivity.this).downloadAndPlayUrlAudioWithoutDialogForKey(MainActivity.this, "game_sound_amazing", ItemSetting.getInstance(MainActivity.this).getSoundAmazing());
                AudioUtils.getInstance(MainActivity.this).downloadAndPlayUrlAudioWithoutDialogForKey(MainActivity.this, "game_sound_well_done", ItemSetting.getInstance(MainActivity.this).getSoundWellDone());
                // This static base URL is shared by other code. Anything that builds audio URLs
                // before this callback runs sees the previous value.
                Constants.BASE_URL_MP3_ONLINE = ItemSetting.getInstance(MainActivity.this).getBaseUrlAudio();
            }

            // A failed request is ignored. There is then no update prompt, no sound prefetch and
            // no change to the base audio URL, but the pages below are still built.
            @Override
            public void onError(String code, String messager) {
            }

            @Override
            public void isLoading(boolean isLoading) {

            }
        });
        dialogPractice();
        ItemImage itemImage = new ItemImage();
        itemImage.setImage("image name");
        itemImage.setImageId(1);
        List<ItemImage> itemImageList = new ArrayList<>();
        itemImageList.add(itemImage);

        ItemCard itemCard = new ItemCard();
        itemCard.setCardName("image card");
        itemCard.setCardId(2);
        itemCard.setSound("sound");
        itemCard.setItemImageList(itemImageList);
        itemCard.setCardPronounce("/neim/");
        itemCard.setVideo("video link");
        List<ItemCard> itemCardList = new ArrayList<>();
        itemCardList.add(itemCard);


        ItemGroup itemGroup = new ItemGroup();
        itemGroup.setGroupId(1);
        itemGroup.setItemCardList(itemCardList);
        itemGroup.setGroupName("Animal");
        itemGroup.setImage("http://image");
        List<ItemGroup> itemGroupList = new ArrayList<>();
        itemGroupList.add(itemGroup);
        itemGroupList.add(itemGroup);
        itemGroupList.add(itemGroup);


        // The order of this list fixes the page indices 0 to 4 that scrollTo and onClick rely on.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TopicGrammarDocFragment.newInstance());
        fragments.add(HomeListening.newInstance());
        fragments.add(GroupFragment.newInstance());
        fragments.add(FavoriteFragment.newInstance());
        fragments.add(SettingFragment.newInstance());
        homeAdapter = new HomeAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(homeAdapter);
        // The limit equals the page count of 5, so the pager keeps every fragment's view alive
        // instead of destroying pages away from the current one.
        pager.setOffscreenPageLimit(fragments.size());
        lnlCard.setOnClickListener(this);
        lnlGame.setOnClickListener(this);
        lnlSetting.setOnClickListener(this);
        lnlListening.setOnClickListener(this);
        lnlGrammar.setOnClickListener(this);
        // Runs on every initData call, and each call advances the share counter.
        dialogShareApp(this);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on every scroll frame with the index of the page at the left of the
                // viewport. The highlight therefore follows a drag, not only the page where the
                // pager settles.
                scrollTo(position);
            }

            @Override
            public void onPageSelected(int position) {
                scrollTo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Resets all five tabs to the unselected colour and icon, then highlights the one at postion.
     * A value outside 0 to 4 leaves every tab unselected.
     */
    void scrollTo(int postion) {
        tvTabListening.setTextColor(getResources().getColor(R.color.tab_unselected));
        imgTabListening.setImageResource(R.mipmap.ic_tab_listening);

        tvTabCard.setTextColor(getResources().getColor(R.color.tab_unselected));
        imgTabCard.setImageResource(R.mipmap.ic_card_header);

        tvTabGame.setTextColor(getResources().getColor(R.color.tab_unselected));
        imgTabGame.setImageResource(R.mipmap.ic_favorites);

        tvTabSetting.setTextColor(getResources().getColor(R.color.tab_unselected));
        imgTabSetting.setImageResource(R.mipmap.ic_setting);

        tvTabGrammar.setTextColor(getResources().getColor(R.color.tab_unselected));
        imgTabGrammar.setImageResource(R.mipmap.ic_tab_grammar);

        // The indices match the fragment order in initData: 2 is GroupFragment under the card tab,
        // and 3 is FavoriteFragment under the game tab.
        if (postion == 0) {
            tvTabGrammar.setTextColor(getResources().getColor(R.color.tab_selected));
            imgTabGrammar.setImageResource(R.mipmap.ic_tab_grammar_selected);
        } else if (postion == 1) {
            tvTabListening.setTextColor(getResources().getColor(R.color.tab_selected));
            imgTabListening.setImageResource(R.mipmap.ic_tab_listening_selected);
        } else if (postion == 2) {
            tvTabCard.setTextColor(getResources().getColor(R.color.tab_selected));
            imgTabCard.setImageResource(R.mipmap.ic_card_header_selected);
        } else if (postion == 3) {
            tvTabGame.setTextColor(getResources().getColor(R.color.tab_selected));
            imgTabGame.setImageResource(R.mipmap.ic_favorites_selected);
        } else if (postion == 4) {
            tvTabSetting.setTextColor(getResources().getColor(R.color.tab_selected));
            imgTabSetting.setImageResource(R.mipmap.ic_setting_selected);
        }
    }

    /**
     * Each tab calls scrollTo right after setCurrentItem, so it is highlighted immediately. The
     * pager callbacks keep updating the highlight while the smooth scroll runs. Ids not listed
     * here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnlGrammar:
                pager.setCurrentItem(0, true);
                scrollTo(0);
                break;
            case R.id.lnlListening:
                pager.setCurrentItem(1, true);
                scrollTo(1);
                break;
            case R.id.lnlCard:
                pager.setCurrentItem(2, true);
                scrollTo(2);
                break;
            case R.id.lnlGame:
                pager.setCurrentItem(3, true);
                scrollTo(3);
                break;
            case R.id.lnlSetting:
                pager.setCurrentItem(4, true);
                scrollTo(4);
                break;
        }
    }

    /**
     * PREF_COUNTRATE_ME reads as 8 when absent, so the first back press shows the rate prompt.
     * Otherwise the prompt appears only when the count is a multiple of 8, and only until the user
     * accepts. Any back press that shows no prompt stores the count plus one, read with a default
     * of 1, and exits.
     */
    @Override
    public void onBackPressed() {
        if (!Pref.getBoolean("PREF_RATE_ME", false) && Pref.getInt("PREF_COUNTRATE_ME", 8) % 8 == 0) {
            DialogUtils.dialogComfirm(this, false,
                    "Enjoying App?", getString(R.string.rate_mes),
                    getString(R.string.yes), getString(R.string.no), new ICustomDialog() {
                        @Override
                        public void onClickOther() {
                            // Accepting stores the flag, so the prompt never returns. It does not
                            // close the activity; the next back press takes the else branch and
                            // exits.
                            Pref.putBoolean("PREF_RATE_ME", true);
                            TrackerUtils.sendEvent(ActivitySetting.class.getSimpleName(), "DialogRate");
                            // Uses the settings link when an ItemSetting instance exists.
                            // Otherwise it opens the store app's page for this package, falling
                            // back to the web page when no activity handles the market URI.
                            if (ItemSetting.getInstance(MainActivity.this) != null) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ItemSetting.getInstance(MainActivity.this).getLink())));
                            } else {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                                }
                            }
                        }

                        @Override
                        public void onClickCancel() {
                            // Declining advances the count and then re-enters onBackPressed. The
                            // count is no longer a multiple of 8 (for example 8 becomes 9), so the
                            // else branch advances it again and exits. A single No both dismisses
                            // the prompt and leaves the screen.
                            Pref.putInt("PREF_COUNTRATE_ME", Pref.getInt("PREF_COUNTRATE_ME", 1) + 1);
                            onBackPressed();
                        }
                    });
        } else {
            Pref.putInt("PREF_COUNTRATE_ME", Pref.getInt("PREF_COUNTRATE_ME", 1) + 1);
            super.onBackPressed();
        }
    }

    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;


    /**
     * PREF_COUNT_SHARE_APP reads as 1 when absent. The first call shows no prompt and stores 2, so
     * the next call shows it. Declining moves the count to 3, and after that the prompt returns
     * only at 6, 12, 18 and so on, until the user accepts.
     */
    void dialogShareApp(final Activity activity) {
        if (!Pref.getBoolean("PREF_SHARE_APP", false) && (Pref.getInt("PREF_COUNT_SHARE_APP", 1) == 2 || Pref.getInt("PREF_COUNT_SHARE_APP", 1) % 6 == 0)) {
            DialogUtils.dialogComfirm(this, false,
                    "Enjoying App?", getString(R.string.share_app_to_friend),
                    getString(R.string.yes), getString(R.string.no), new ICustomDialog() {
                        @Override
                        public void onClickOther() {
                            // Accepting sets the flag without touching the counter, so the prompt
                            // is gone for good.
                            Pref.putBoolean("PREF_SHARE_APP", true);
                            TrackerUtils.sendEvent(ActivitySetting.class.getSimpleName(), "Share");

                            try {
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setType("text/plain");
                                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                                // Builds the text as the stored share string followed by a link
                                // and two line breaks. The link comes from the settings when
                                // ItemSetting exists, otherwise it is the web store page for this
                                // package.
                                String sAux = getString(R.string.setting_share_mes_via_app);
                                if (ItemSetting.getInstance(MainActivity.this) != null) {
                                    sAux = sAux + ItemSetting.getInstance(MainActivity.this).getLink() + " \n\n";
                                } else {
                                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + " \n\n";
                                }
                                // A non-empty share message from the settings replaces the whole
                                // text built above, including the link.
                                if (ItemSetting.getInstance(activity) != null && !ItemSetting.getInstance(activity).getShareMessage().isEmpty()) {
                                    sAux = ItemSetting.getInstance(activity).getShareMessage();
                                }
                                i.putExtra(Intent.EXTRA_TEXT, sAux);
                                // Any exception, such as no app handling ACTION_SEND, is
                                // swallowed. By then PREF_SHARE_APP is already true, so the prompt
                                // is not offered again.
                                startActivity(i);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onClickCancel() {
                            Pref.putInt("PREF_COUNT_SHARE_APP", Pref.getInt("PREF_COUNT_SHARE_APP", 1) + 1);
                        }
                    });
        } else {
            Pref.putInt("PREF_COUNT_SHARE_APP", Pref.getInt("PREF_COUNT_SHARE_APP", 1) + 1);
        }
    }

    /**
     * Does its work only while PREF_BEDTIME_ACTIVE is false. It stores a bedtime of 20:00, reads
     * the hour and minute back from preferences, and calls cancel before startAlarm. Setting the
     * two flags at the end makes later calls skip all of this.
     */
    void dialogPractice() {
        if (!Pref.getBoolean("PREF_BEDTIME_ACTIVE", false)) {
            Pref.putInt("PREF_BEDTIME_HOURS", 20);
            Pref.putInt("PREF_BEDTIME_MINUTES", 0);
            int beadtimeHour = Pref.getInt("PREF_BEDTIME_HOURS", 18);
            int beadtimeMinute = Pref.getInt("PREF_BEDTIME_MINUTES", 0);
            AlarmHelper alarmHelper = new AlarmHelper(this);
            alarmHelper.cancel();
            alarmHelper.startAlarm(beadtimeHour, beadtimeMinute);
            Pref.putBoolean("PREF_BEDTIME_ENABLE", true);
            Pref.putBoolean("PREF_BEDTIME_ACTIVE", true);
        }
    }
}
