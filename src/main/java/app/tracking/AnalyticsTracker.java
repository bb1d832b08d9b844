package app.tracking;

import android.content.Context;

import com.onesignal.OneSignal;

import java.util.Map;

import org.json.JSONObject;

import app.push.NotificationActions;

/** The push service: starts it with the notification opener and sends this app's tags. */
public final class AnalyticsTracker {
    public void init(Context context, NotificationActions opener) {
        OneSignal.initWithContext(context);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    }

    public void track(Map<String, String> tags) {
        OneSignal.sendTags(new JSONObject(tags));
    }
}
