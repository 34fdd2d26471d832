// Stand-in for com.crashlytics.android.answers.ContentViewEvent (analytics kit, not rebuilt): an empty event.
package com.crashlytics.android.answers;

public class ContentViewEvent {
    public ContentViewEvent() {
    }
}
