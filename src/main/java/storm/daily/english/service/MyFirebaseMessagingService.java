/*
 * Turns each incoming data message into a notification when the PREF_NOTI preference is on, which
 * it is by default. Missing title and messenger fields fall back to defaults. The type field picks
 * the tap target: "1" shows a store page for a package only if it is not installed, "2" opens
 * MainActivity, "3" opens the link, and "4" shows a store page only when version is above 6. A
 * missing or other type shows nothing, and any exception inside ends handling silently.
 */
package storm.daily.english.service;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.NotificationUtils;
import storm.daily.english.utils.Pref;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    NotificationUtils notificationUtils;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // Pref is set up here if nothing has set it up yet, because the getBoolean call that
            // follows needs it.
            if (Pref.isNull()) {
                Pref.init(this);
            }
            if (Pref.getBoolean("PREF_NOTI", true)) {
                // One NotificationUtils is created lazily and reused for later messages handled by
                // this service instance.
                if (notificationUtils == null) {
                    notificationUtils = new NotificationUtils(MyFirebaseMessagingService.this);
                }
                String title = remoteMessage.getData().get("title");
                if (title == null) {
                    title = getResources().getString(R.string.app_name);
                }
                String messenger = remoteMessage.getData().get("messenger");
                if (messenger == null) {
                    messenger = "You have a new message!";
                }
                String image = remoteMessage.getData().get("image");
                String type = remoteMessage.getData().get("type");
                String packageName = remoteMessage.getData().get("package");
                String link = remoteMessage.getData().get("link");
                String version = remoteMessage.getData().get("version");
                Intent resultIntent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                if (type != null) {
                    if (type.equalsIgnoreCase("1")) {
                        // promote another app if it is not installed
                        try {
                            resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                            // Without a store app to open the market link, the web page is used.
                            if (resultIntent.resolveActivity(getPackageManager()) == null) throw new ActivityNotFoundException();
                        } catch (android.content.ActivityNotFoundException anfe) {
                            resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        }
                        // The promotion is shown only when DeviceInfo.appInstalledOrNot reports
                        // the package as not installed.
                        if (!DeviceInfo.appInstalledOrNot(this, packageName)) {
                            notificationUtils.showNotificationMessage(title, messenger, "", resultIntent, image);
                        }
                    } else if (type.equalsIgnoreCase("2")) {
                        // open the app
                        notificationUtils.showNotificationMessage(title, messenger, "", resultIntent, image);
                    } else if (type.equalsIgnoreCase("3")) {
                        // Url
                        if (link != null) {
                            try {
                                resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            } catch (android.content.ActivityNotFoundException anfe) {
                            }
                            notificationUtils.showNotificationMessage(title, messenger, "", resultIntent, image);
                        }
                    } else if (type.equalsIgnoreCase("4")) {
                        // check update
                        try {
                            resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                            // Without a store app to open the market link, the web page is used.
                            if (resultIntent.resolveActivity(getPackageManager()) == null) throw new ActivityNotFoundException();
                        } catch (android.content.ActivityNotFoundException anfe) {
                            resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        }
                        try {
                            // A non-numeric version throws NumberFormatException, which is caught
                            // here, so no notification appears. For example, "7" is shown and "6"
                            // is not.
                            if (version != null && Integer.parseInt(version) > 6) {
                                notificationUtils.showNotificationMessage(title, messenger, "", resultIntent, image);
                            }
                        } catch (Exception e) {
                        }

                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
