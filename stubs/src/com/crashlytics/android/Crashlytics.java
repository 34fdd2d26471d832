// Stand-in for com.crashlytics.android.Crashlytics (crash reporting kit, not rebuilt): accepts calls, keeps nothing.
package com.crashlytics.android;

public class Crashlytics {
    public Crashlytics() {
    }
}
