package events;

import org.json.JSONObject;

import app.push.NotificationActions;
import pl.welratec.wosp.feature.notification.model.NotificationType;

/** Holds the notification opener for the push handlers, and reads a push's type. */
public final class PushNotifications {
    public static NotificationActions notificationOpener;

    /** The type named in the push data; UNDEFINED when it is missing or unknown. */
    public static NotificationType notificationTypeOf(JSONObject data) {
        NotificationType type = NotificationType.valueMap.get(data.optString("type", ""));
        return type != null ? type : NotificationType.UNDEFINED;
    }
}
