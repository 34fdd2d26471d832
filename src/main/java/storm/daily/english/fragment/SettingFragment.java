/*
 * Runs a settings screen whose choices are persisted through Pref. A bedtime switch and time
 * schedule or cancel a reminder alarm through AlarmHelper, and notification and auto-download
 * checkboxes store their state. The remaining rows open web pages, an email chooser, a share
 * sheet, the store listing or confirmation dialogs. onViewCreated binds the annotated views first,
 * then looks up the rest, then wires bedtime, and finally loads stored values; each later step
 * uses fields filled by earlier ones. Most handlers use the activity captured in onAttach, and a
 * setting record parsed from stored text, when present, supplies the link used by share and rate.
 */
package storm.daily.english.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import storm.daily.english.R;
import storm.daily.english.activity.setting.ActivitySetting;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.network.ParserUtils;
import storm.daily.english.utils.AlarmHelper;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.PopupListener;
import storm.daily.english.utils.PopupTimmer;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TrackerUtils;

/**
 * A simple {@link Fragment} subclass.
 * create an instance of this fragment.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Parsed from the stored PREF_SETTING text in initData; it stays null when that text is empty,
     * and share and rate then build store links from the package name instead.
     */
    ItemSetting itemSetting;
    /**
     * Set in onAttach only when the context is an Activity; it is the context for alarms, dialogs,
     * intents and the version lookup.
     */
    Activity activity;
    /**
     * Replaced by a fresh instance each time the bedtime state or time changes.
     */
    AlarmHelper alarmHelper;
    AppCompatCheckBox ckNotifications;
    RelativeLayout rnlLicense, rnlAbout;
    AppCompatCheckBox ckDownload;
    TextView tvVersion;
    private ImageView imgBack;
    TextView tvTitle;
    RelativeLayout rnlLegal, rnlContact, rnlRate, rnlShareApp, rnlResetApp, rnlTool;
    /**
     * These four fields are filled by ButterKnife.bind in onViewCreated; the other views are
     * looked up by hand in initUI.
     */
    @BindView(R.id.switchBedtime)
    Switch switchBedtime;
    @BindView(R.id.lnlTime)
    View lnlTime;
    @BindView(R.id.tvBedTimeHours)
    TextView tvBedtimeHours;
    @BindView(R.id.viewDim)
    View viewDim;
    /**
     * Bedtime hour and minute as last read from preferences, with defaults of 20 and 0.
     */
    int hours, minutes;

    /**
     * Empty public constructor that the framework calls when it recreates the fragment; callers go
     * through newInstance.
     */
    public SettingFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment SettingFragment.
     */

    public static SettingFragment newInstance() {
        // Attaches an empty argument bundle; onCreate checks for it but reads nothing from it.
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initBedime, which uses the bound switch, time row, label and
        // dim view. initUI must come before initData, which sets values on the views that initUI
        // finds.
        ButterKnife.bind(this, view);
        initUI(view);
        initBedime();
        initData();
    }

    private void initBedime() {
        hours = Pref.getInt("PREF_BEDTIME_HOURS", 20);
        minutes = Pref.getInt("PREF_BEDTIME_MINUTES", 0);

        // The label shows the hour unpadded and the minute padded to two digits: 20 and 5 give
        // 20:05, and 7 and 30 give 7:30.
        tvBedtimeHours.setText(hours + ":" + (minutes < 10 ? "0" + minutes : minutes));

        // The listener is attached before the stored state is applied below, so applying that
        // state can already reschedule or cancel the alarm.
        switchBedtime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                // Half opacity on the time row shows it as inactive while bedtime is off.
                if (check) {
                    lnlTime.setAlpha(1f);
                } else {
                    lnlTime.setAlpha(0.5f);
                }
                // Both the enabled state and the active flag are written on every toggle,
                // whichever way it goes.
                Pref.putBoolean("PREF_BEDTIME_ENABLE", check);
                Pref.putBoolean("PREF_BEDTIME_ACTIVE", true);

                if (check) {
                    // The time is re-read from preferences rather than taken from the fields, so
                    // the alarm uses the last stored value.
                    hours = Pref.getInt("PREF_BEDTIME_HOURS", 20);
                    minutes = Pref.getInt("PREF_BEDTIME_MINUTES", 0);

                    tvBedtimeHours.setText(hours + ":" + (minutes < 10 ? "0" + minutes : minutes));

                    alarmHelper = new AlarmHelper(activity);
                    // Any alarm already set is cancelled before a new one starts at the stored
                    // hour and minute.
                    alarmHelper.cancel();
                    if (switchBedtime.isChecked()) {
                        alarmHelper.startAlarm(hours, minutes);
                        LogUtils.e("devtag", "startAlarm");
                    }
                } else {
                    // Turning the switch off only cancels the alarm; the stored time is kept for
                    // when bedtime is turned on again.
                    alarmHelper = new AlarmHelper(activity);
                    alarmHelper.cancel();
                    LogUtils.e("devtag", "cancel AlarmHelper");
                }
            }
        });

        // Defaults to enabled when nothing is stored. CompoundButton calls the listener only if
        // this value differs from the switch's current state, so when they match, the alarm and
        // the row opacity are left as they are.
        switchBedtime.setChecked(Pref.getBoolean("PREF_BEDTIME_ENABLE", true));

        lnlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only while bedtime is on; taps on the dimmed row do nothing.
                if (switchBedtime.isChecked()) {
                    // The dim overlay stays visible while the popup is open and is hidden again in
                    // onDismiss.
                    viewDim.setVisibility(View.VISIBLE);
                    PopupTimmer.showPopUpBedtime(activity, view, new PopupListener() {
                        @Override
                        public void onShowing(boolean showing) {

                        }

                        @Override
                        public void onDismiss(boolean dismiss) {
                            viewDim.setVisibility(View.GONE);
                            // Reads the time back from preferences on dismiss rather than
                            // receiving it from the popup, so the label and alarm follow whatever
                            // is stored.
                            hours = Pref.getInt("PREF_BEDTIME_HOURS", 20);
                            minutes = Pref.getInt("PREF_BEDTIME_MINUTES", 0);

                            tvBedtimeHours.setText(hours + ":" + (minutes < 10 ? "0" + minutes : minutes));

                            alarmHelper = new AlarmHelper(activity);
                            // Cancels first, then restarts the alarm only if the switch is still
                            // on.
                            alarmHelper.cancel();
                            if (switchBedtime.isChecked()) {
                                alarmHelper.startAlarm(hours, minutes);
                            }
                        }

                        @Override
                        public void onClickView(int id) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Looks up the views that ButterKnife does not bind and routes the clickable rows to onClick;
     * the back arrow stays in the layout but is hidden.
     */
    private void initUI(View v) {

        imgBack = v.findViewById(R.id.imgBack);
        imgBack.setVisibility(View.INVISIBLE);
        tvTitle = v.findViewById(R.id.tvTitle);
        // This text is overwritten by the string resource in initData.
        tvTitle.setText("SETTING");
        ckNotifications = v.findViewById(R.id.ckNotifications);
        ckDownload = v.findViewById(R.id.ckAutoDownload);
        rnlLicense = v.findViewById(R.id.rnlLicense);
        rnlLicense.setOnClickListener(this);
        rnlAbout = v.findViewById(R.id.rnlAboutMe);
        rnlAbout.setOnClickListener(this);
        tvVersion = v.findViewById(R.id.tvVersion);
        rnlRate = v.findViewById(R.id.rnlRate);
        rnlRate.setOnClickListener(this);
        rnlShareApp = v.findViewById(R.id.rnlShareApp);
        rnlShareApp.setOnClickListener(this);
        rnlLegal = v.findViewById(R.id.rnlLegal);
        rnlLegal.setOnClickListener(this);
        rnlContact = v.findViewById(R.id.rnlContact);
        rnlContact.setOnClickListener(this);
        rnlResetApp = v.findViewById(R.id.rnlResetApp);
        rnlResetApp.setOnClickListener(this);
        rnlTool = v.findViewById(R.id.rnlTool);
        rnlTool.setOnClickListener(this);
    }

    private void initData() {
        tvTitle.setText(R.string.str_setting);
        imgBack.setOnClickListener(this);
        tvVersion.setText(DeviceInfo.getNameVersion(activity));
        // Each checkbox is set from its stored value (default true) before its listener is
        // attached, so loading does not write the value back.
        ckNotifications.setChecked(Pref.getBoolean("PREF_NOTI", true));
        ckNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Pref.putBoolean("PREF_NOTI", b);
            }
        });
        ckDownload.setChecked(Pref.getBoolean("PREF_AUTO_DOWNLOAD", true));
        ckDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Pref.putBoolean("PREF_AUTO_DOWNLOAD", b);
            }
        });
        // The setting text is read twice: once to test whether it is empty and once to parse it.
        if (!Pref.getString("PREF_SETTING", "").isEmpty()) {
            itemSetting = ParserUtils.getSetting(activity, Pref.getString("PREF_SETTING", ""));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the action for each settings row.
        switch (v.getId()) {
            case R.id.rnlLegal:
                // The web rows open ActivityWebview with TITLE and URL extras; legal, license and
                // about differ only in those values, and about also sends a tracker event.
                Intent intent = new Intent(activity, ActivityWebview.class);
                intent.putExtra("TITLE", getString(R.string.setting_legal_title));
                intent.putExtra("URL", "http://publisher.example/legal.html");
                startActivity(intent);
                break;
            case R.id.rnlContact:
                Intent email = new Intent(android.content.Intent.ACTION_SEND);
                /* Fill it with Data */
                email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@publisher.example"});
                // The subject is the app name, a colon and the version text from DeviceInfo, and
                // the message/rfc822 type offers the chooser only apps that accept email.
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name)+": "+ DeviceInfo.getNameVersion(activity));
                email.putExtra(android.content.Intent.EXTRA_TEXT, "...");
                /* Send it off to the Activity-Chooser */
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, getString(R.string.chooser_email)));
                break;
            case R.id.rnlShareApp:

                TrackerUtils.sendEvent(ActivitySetting.class.getSimpleName(), "Share");
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The share text starts with a stored prompt, followed by the parsed setting
                    // link or else the store web page for this package, then a blank line.
                    String sAux = getString(R.string.setting_share_mes_via_app);
                    if (itemSetting != null) {
                        sAux = sAux + itemSetting.getLink() + " \n\n";
                    } else {
                        sAux = sAux + "https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName() + " \n\n";
                    }
                    // A non-empty share message from the ItemSetting instance replaces the whole
                    // composed text, link included.
                    if (ItemSetting.getInstance(activity) != null && !ItemSetting.getInstance(activity).getShareMessage().isEmpty()) {
                        sAux = ItemSetting.getInstance(activity).getShareMessage();
                    }
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(i);
                } catch (Exception e) {
                    // sharing is optional; ignore failures
                }
                break;
            case R.id.rnlLicense:
                intent = new Intent(activity, ActivityWebview.class);
                intent.putExtra("TITLE", getString(R.string.license));
                intent.putExtra("URL", "http://publisher.example/license.html");
                startActivity(intent);
                break;
            case R.id.rnlAboutMe:
                 intent = new Intent(activity, ActivityWebview.class);
                intent.putExtra("TITLE", getString(R.string.app_name));
                intent.putExtra("URL", "http://publisher.example/");
                startActivity(intent);
                TrackerUtils.sendEvent(ActivitySetting.class.getSimpleName(), "AboutMe");
                break;
            case R.id.rnlRate:
                TrackerUtils.sendEvent(ActivitySetting.class.getSimpleName(), "Rate");
                // With a parsed setting its link opens directly; otherwise the store app's market
                // URI is tried.
                if (itemSetting != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(itemSetting.getLink())));
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        // Falls back to the store web page when no app handles the market scheme.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
                    }
                }
                break;
            case R.id.rnlTool:
                DialogUtils.dialogComfirm(activity, false, getString(R.string.reset_the_volume), getString(R.string.resetvolume_dilaog_mes), getString(R.string.ok), getString(R.string.cancel), new ICustomDialog() {
                    @Override
                    public void onClickOther() {
                    }
                });
                break;
            case R.id.rnlResetApp:
                // Only the confirm callback clears stored preferences, through Pref.clearAll.
                DialogUtils.dialogComfirm(activity, false, getString(R.string.reset), getString(R.string.resetapp_mes), getString(R.string.ok), getString(R.string.cancel), new ICustomDialog() {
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
