/*
 * Turns a tapped OneSignal notification into a navigation call on the injected NotificationOpener.
 * It reads the notification's additional data, maps it to a type with
 * PushNotifications.notificationTypeOf, and dispatches on that type's ordinal, reading an "id" or
 * "url" field where needed. When the result, the notification or its data is null, openApp() is
 * called instead.
 */
package app.notification;

import app.push.NotificationActions;

import com.onesignal.OneSignal;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;

import events.PushNotifications;

import kotlin.Unit;

import timber.log.Timber;

import app.notification2.NotificationOpener;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {
    public final NotificationActions router;

    public NotificationOpenedHandler(NotificationOpener notificationOpener) {
        this.router = notificationOpener;
    }

    @Override
    public final void notificationOpened(OSNotificationOpenedResult openedResult) {
        Unit handled;
        OSNotification notification = openedResult != null ? openedResult.getNotification() : null;
        if (notification != null) {
            JSONObject jsonData = notification.getAdditionalData();
            if (jsonData != null) {
                try {
                    // Ordinals 0 to 4 select statistics, news by id, video by url, website by url
                    // and the app; any other ordinal opens nothing.
                    int ordinal = PushNotifications.notificationTypeOf(jsonData).ordinal();
                    if (ordinal == 0) {
                        this.router.openStatistics();
                    } else if (ordinal == 1) {
                        NotificationActions actions = this.router;
                        String string = jsonData.getString("id");
                        actions.openNews(string);
                    } else if (ordinal == 2) {
                        NotificationActions actions2 = this.router;
                        String string2 = jsonData.getString("url");
                        actions2.openVideo(string2);
                    } else if (ordinal == 3) {
                        NotificationActions actions3 = this.router;
                        String string3 = jsonData.getString("url");
                        actions3.openWebsite(string3);
                    } else if (ordinal == 4) {
                        this.router.openApp();
                    }
                } catch (JSONException e) {
                    Timber.e(e);
                }
                // Set even after a caught exception or an unmatched ordinal, so the fallback below
                // covers only a null notification or null data.
                handled = Unit.INSTANCE;
            } else {
                handled = null;
            }
        } else {
            handled = null;
        }
        // No notification data to act on
        if (handled == null) {
            this.router.openApp();
        }
    }
}
