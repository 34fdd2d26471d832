// Stand-in for com.crashlytics.android.answers.Answers (analytics kit, not rebuilt): accepts calls, keeps nothing.
package com.crashlytics.android.answers;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logContentView(ContentViewEvent event) {
    }
}
