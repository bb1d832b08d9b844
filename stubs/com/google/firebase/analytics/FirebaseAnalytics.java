// Stand-in for Firebase Analytics: FirebaseAnalytics. It keeps the events and the current screen
// in memory and sends nothing.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<String> eventNames = new ArrayList<>();
    private final List<Bundle> eventParams = new ArrayList<>();
    private String currentScreen;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        eventNames.add(name);
        eventParams.add(params == null ? null : new Bundle(params));
    }

    public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        currentScreen = screenName;
    }

    /** The names of the events sent so far, oldest first (for tests; not in the real API). */
    public synchronized List<String> loggedEvents() {
        return new ArrayList<>(eventNames);
    }

    /** The parameters of the latest event of that name, or null (for tests; not in the real API). */
    public synchronized Bundle lastParams(String name) {
        int index = eventNames.lastIndexOf(name);
        return index < 0 ? null : eventParams.get(index);
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";

        protected Param() {
        }
    }
}
