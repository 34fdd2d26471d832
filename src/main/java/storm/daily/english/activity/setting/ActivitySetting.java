/*
 * Settings screen that reads and writes app preferences through Pref and opens related pages.
 * onCreate binds the four bedtime views with ButterKnife and finds the rest in initUI. initData
 * then restores the notification and download checkboxes and parses the stored PREF_SETTING value,
 * and initBedime shows the stored bedtime and handles its switch and time popup. The order matters
 * because each step uses views found by an earlier one. Every row tap goes to onClick, which
 * switches on the view id to open web pages, email, sharing, the store page or confirmation
 * dialogs; itemSetting decides which link sharing and rating use.
 */
package storm.daily.english.activity.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import storm.daily.english.R;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.network.ParserUtils;
import storm.daily.english.utils.AlarmHelper;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.PopupListener;
import storm.daily.english.utils.PopupTimmer;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TrackerUtils;

public class ActivitySetting extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgBack;
    TextView tvTitle;
    AppCompatCheckBox ckNotifications;
    AppCompatCheckBox ckDownload;
    RelativeLayout rnlLicense;
    RelativeLayout rnlRate;
    RelativeLayout rnlShareApp;
    RelativeLayout rnlLegal;
    RelativeLayout rnlContact;
    RelativeLayout rnlAbout;
    RelativeLayout rnlResetApp;
    RelativeLayout rnlTool;
    TextView tvVersion;
    ItemSetting itemSetting;
    Activity activity = this;
    /**
     * Bedtime clock time, loaded from Pref and refreshed whenever the time popup closes.
     */
    int hours;
    int minutes;
    /**
     * Recreated each time the popup closes, just before the alarm is cancelled.
     */
    AlarmHelper alarmHelper;
    //BEDTIME
    @BindView(R.id.switchBedtime) Switch switchBedtime;
    @BindView(R.id.tvBedTimeHours) TextView tvBedtimeHours;
    @BindView(R.id.lnlTime) View lnlTime;
    @BindView(R.id.viewDim) View viewDim;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // init ui
        initUI();

        initData();

        TrackerUtils.trackerScreen(ActivitySetting.class.getSimpleName());
        initBedime();
    }

    private void initBedime() {
        // With nothing stored, the time defaults to 18 hours and 0 minutes.
        hours = Pref.getInt("PREF_BEDTIME_HOURS", 18);
        minutes = Pref.getInt("PREF_BEDTIME_MINUTES", 0);
        // Minutes under 10 get a leading zero and hours never do, so 18 and 5 show as 18:05 and 7
        // and 30 as 7:30.
        tvBedtimeHours.setText(hours + ":" + (minutes < 10 ? "0" + minutes : minutes));

        // The listener is registered before setChecked below, so restoring the stored state also
        // runs it, but only if that changes the switch, since CompoundButton notifies only on a
        // real change. Each toggle dims or undims the time row, stores the enabled flag and sets
        // PREF_BEDTIME_ACTIVE to true. It never touches the alarm; scheduling happens only when
        // the time popup closes.
        switchBedtime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    lnlTime.setAlpha(1.0f);
                } else {
                    lnlTime.setAlpha(0.5f);
                }
                Pref.putBoolean("PREF_BEDTIME_ENABLE", isChecked);
                Pref.putBoolean("PREF_BEDTIME_ACTIVE", true);
            }
        });

        // A missing preference counts as enabled.
        switchBedtime.setChecked(Pref.getBoolean("PREF_BEDTIME_ENABLE", true));
        lnlTime.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The dim view covers the screen while the time popup is open and is hidden again
                // in onDismiss.
                viewDim.setVisibility(View.VISIBLE);
                PopupTimmer.showPopUpBedtime(ActivitySetting.this, v, new PopupListener() {
                    @Override public void onShowing(boolean toShow) {

                    }

                    @Override public void onDismiss(boolean isDone) {
                        viewDim.setVisibility(View.GONE);
                        // The time is re-read from Pref rather than taken from the popup, so
                        // whatever is stored at dismissal is both shown and scheduled. isDone is
                        // not checked, so closing the popup any way still reschedules.
                        hours = Pref.getInt("PREF_BEDTIME_HOURS", 18);
                        minutes = Pref.getInt("PREF_BEDTIME_MINUTES", 0);
                        tvBedtimeHours.setText(hours + ":" + (minutes < 10 ? "0" + minutes : minutes));
                        // Reschedule the bedtime alarm with the newly chosen time
                        alarmHelper = new AlarmHelper(activity);
                        // The alarm is always cancelled first and restarted only when the switch
                        // is on, so with bedtime off it stays cancelled.
                        alarmHelper.cancel();
                        if (switchBedtime.isChecked()) {
                            alarmHelper.startAlarm(hours, minutes);
                        }
                    }

                    @Override public void onClickView(int id) {

                    }
                });
            }
        });
    }

    /**
     * Looks up the views that ButterKnife does not bind. Each settings row gets this activity as
     * its click listener, so taps land in onClick; imgBack gets its listener later, in initData.
     */
    private void initUI() {
        imgBack = findViewById(R.id.imgBack);
        tvTitle = findViewById(R.id.tvTitle);
        ckNotifications = findViewById(R.id.ckNotifications);
        ckDownload = findViewById(R.id.ckAutoDownload);
        rnlLicense = findViewById(R.id.rnlLicense);
        rnlLicense.setOnClickListener(this);

        rnlAbout = findViewById(R.id.rnlAboutMe);
        rnlAbout.setOnClickListener(this);

        tvVersion = findViewById(R.id.tvVersion);
        rnlRate = findViewById(R.id.rnlRate);
        rnlRate.setOnClickListener(this);
        rnlShareApp = findViewById(R.id.rnlShareApp);
        rnlShareApp.setOnClickListener(this);
        rnlLegal = findViewById(R.id.rnlLegal);
        rnlLegal.setOnClickListener(this);
        rnlContact = findViewById(R.id.rnlContact);
        rnlContact.setOnClickListener(this);
        rnlResetApp = findViewById(R.id.rnlResetApp);
        rnlResetApp.setOnClickListener(this);
        rnlTool = findViewById(R.id.rnlTool);
        rnlTool.setOnClickListener(this);
    }

    private void initData() {
        // Uses views found in initUI, so it must run after it.
        tvTitle.setText(R.string.str_setting);

        imgBack.setOnClickListener(this);
        tvVersion.setText("6.6.2");
        // Checkboxes are restored before their listeners are attached, so restoring does not write
        // the value back; both default to checked.
        ckNotifications.setChecked(Pref.getBoolean("PREF_NOTI", true));

        ckNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Pref.putBoolean("PREF_NOTI", isChecked);
            }
        });
        ckDownload.setChecked(Pref.getBoolean("PREF_AUTO_DOWNLOAD", true));
        ckDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Pref.putBoolean("PREF_AUTO_DOWNLOAD", isChecked);
            }
        });
        // An empty stored setting leaves itemSetting null, which sends sharing and rating to the
        // Play Store link for this package.
        if (!Pref.getString("PREF_SETTING", "").isEmpty()) {
            itemSetting = ParserUtils.getSetting(this, Pref.getString("PREF_SETTING", ""));
        }

    }

    @Override
    public void onClick(View v) {
        // Routes each tap by view id; ids without a case do nothing.
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.rnlLegal:
                // The legal, license and about rows all open ActivityWebview with a TITLE and a
                // URL extra.
                Intent legalIntent = new Intent(this, ActivityWebview.class);
                legalIntent.putExtra("TITLE", getString(R.string.setting_legal_title));
                legalIntent.putExtra("URL", "http://lessons.example/legal_storm.inc.english.listening.html");
                startActivity(legalIntent);
                break;
            case R.id.rnlContact:
                // The message/rfc822 type aims the chooser at mail apps. The subject joins the app
                // name with details from DeviceInfo.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, (getString(R.string.app_name) + ": " + DeviceInfo.getNameVersion(this)));
                emailIntent.putExtra(Intent.EXTRA_TEXT, "...");
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent, getString(R.string.chooser_email)));
                break;
            case R.id.rnlShareApp:
                TrackerUtils.sendEvent(ActivitySetting.class.getSimpleName(), "Share");
                // Any exception while building or starting the share is swallowed, so a failed
                // share shows nothing.
                try {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String sAux = getString(R.string.setting_share_mes_via_app);
                    // The text is the localized lead-in plus a link: the setting's link when
                    // itemSetting exists, otherwise the store page for this package.
                    if (itemSetting != null) {
                        sAux = sAux + itemSetting.getLink() + " \n\n";
                    } else {
                        sAux = sAux + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + " \n\n";
                    }
                    // A non-empty share message in itemSetting replaces the whole text, link
                    // included, with the message from ItemSetting.getInstance.
                    if (itemSetting != null && !itemSetting.getShareMessage().isEmpty()) {
                        sAux = ItemSetting.getInstance(activity).getShareMessage();
                    }
                    i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                    startActivity(i);
                } catch (Exception e) {
                }
                break;
            case R.id.rnlLicense:
                Intent licenseIntent = new Intent(this, ActivityWebview.class);
                licenseIntent.putExtra("TITLE", getString(R.string.license));
                licenseIntent.putExtra("URL", "http://lessons.example/license_storm.inc.english.listening.html");
                startActivity(licenseIntent);
                break;
            case R.id.rnlRate:
                TrackerUtils.sendEvent(ActivitySetting.class.getSimpleName(), "Rate");
                // With a setting, its link opens directly. Otherwise the market: scheme is tried
                // first, and if no app handles it, the https store page opens instead.
                if (itemSetting != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(itemSetting.getLink())));
                } else {
                    try {
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                        startActivity(rateIntent);
                    } catch (ActivityNotFoundException e) {
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                        startActivity(rateIntent);
                    }
                }
                break;
            case R.id.rnlAboutMe:
                Intent aboutIntent = new Intent(this, ActivityWebview.class);
                aboutIntent.putExtra("TITLE", getString(R.string.app_name));
                aboutIntent.putExtra("URL", "http://lessons.example/");
                startActivity(aboutIntent);
                TrackerUtils.sendEvent(ActivitySetting.class.getSimpleName(), "AboutMe");
                break;
            case R.id.rnlTool:
                DialogUtils.dialogComfirm(this, false, getString(R.string.reset_the_volume), getString(R.string.resetvolume_dilaog_mes), getString(R.string.ok), getString(R.string.cancel), new ICustomDialog() {
                    @Override
                    public void onClickOther() {

                    }
                });
                break;
            case R.id.rnlResetApp:
                // Pref.clearAll runs from the dialog's onClickOther callback; views already on
                // this screen are not refreshed afterwards.
                DialogUtils.dialogComfirm(this, false, getString(R.string.reset), getString(R.string.resetapp_mes), getString(R.string.ok), getString(R.string.cancel), new ICustomDialog() {
                    @Override
                    public void onClickOther() {
                        Pref.clearAll();
                    }
                });
                break;
            default:
                break;
        }
    }
}
