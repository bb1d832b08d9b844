package app.tracking;

import android.content.Context;

import com.onesignal.OneSignal;

import java.util.Map;

import org.json.JSONObject;

import app.notification.NotificationOpenedHandler;
import app.notification2.NotificationOpener;

/** The push service: starts it with the notification opener and sends this app's tags. */
public final class AnalyticsTracker {
    public void init(Context context, NotificationOpener opener) {
        OneSignal.initWithContext(context);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        OneSignal.setNotificationOpenedHandler(new NotificationOpenedHandler(opener));
    }

    public void track(Map<String, String> tags) {
        OneSignal.sendTags(new JSONObject(tags));
    }
}
