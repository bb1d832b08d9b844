package tracking;

import android.app.Activity;

/** Sends analytics events to the analytics back end. */
public interface EventSender {
    void trackAction(String name);

    void trackEvent(String name, String label);

    void trackTiming(String name, long time);

    void trackScreen(Activity activity, String screenName);
}
