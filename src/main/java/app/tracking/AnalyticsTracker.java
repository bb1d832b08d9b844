package app.tracking;

import android.content.Context;
import java.util.Map;

import app.push.NotificationActions;

/** The push service: starts it with the notification opener and sends this app's tags. */
public final class AnalyticsTracker {
    public void init(Context context, NotificationActions opener) {
    }

    public void track(Map<String, String> tags) {
    }
}
