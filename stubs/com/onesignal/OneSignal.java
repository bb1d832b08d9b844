// Stand-in for the OneSignal Android SDK 4.x: OneSignal. It keeps the app id, the opened handler
// and the tags it is given on this device; it registers with no push service.
package com.onesignal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class OneSignal {
    private static Context appContext;
    private static String appId;
    private static OSNotificationOpenedHandler notificationOpenedHandler;
    private static final JSONObject tags = new JSONObject();
    private static final String userId = java.util.UUID.randomUUID().toString();

    private OneSignal() {
    }

    public static synchronized void initWithContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static synchronized void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    public static synchronized void sendTags(JSONObject keyValues) {
        if (keyValues == null) {
            return;
        }
        Iterator<String> keys = keyValues.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object value = keyValues.get(key);
                if ("".equals(value) || JSONObject.NULL.equals(value)) {
                    tags.remove(key);
                } else {
                    tags.put(key, value.toString());
                }
            } catch (JSONException ignored) {
                // keys() only yields present keys
            }
        }
    }

    /** This device's registration: its push id, made once per run (no push service is asked). */
    public static OSDeviceState getDeviceState() {
        return new OSDeviceState(userId);
    }

    /**
     * Delivers a push that arrives on this device, as the push service does: to the notification
     * extension that the app's manifest names under "com.onesignal.NotificationServiceExtension".
     */
    public static OSNotificationReceivedEvent deliverReceived(OSNotification notification) throws Exception {
        ApplicationInfo info = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
        String extension = info.metaData == null ? null : info.metaData.getString("com.onesignal.NotificationServiceExtension");
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(notification);
        if (extension != null) {
            ((OSRemoteNotificationReceivedHandler) Class.forName(extension).getDeclaredConstructor().newInstance())
                    .remoteNotificationReceived(appContext, event);
        }
        return event;
    }

    /** Delivers the tap on a shown push to the opened handler the app set, as the push service does. */
    public static synchronized void deliverOpened(OSNotification notification) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
        }
    }

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }
}
