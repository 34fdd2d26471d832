/*
 * Static device and package queries: the app's version name, whether a package is installed,
 * whether the active network is connected, and the display height in pixels. Each method reads
 * only the context or activity passed in and keeps no state.
 */
package storm.daily.english.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

public class DeviceInfo {

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getNameVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null, so "" keeps callers free of a null check.
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            // Only whether the lookup succeeds matters; a package that is not installed throws
            // NameNotFoundException, which is turned into false.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isInternetAviable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which is read as not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Height of the display in pixels.
     */
    public static int getPixelHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}
