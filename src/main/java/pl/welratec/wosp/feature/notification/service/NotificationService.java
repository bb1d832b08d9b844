/*
 * Receives OneSignal remote notifications and reads their additional JSON data. It picks an action
 * from the notification type. Only VIDEO does anything: it opens the video at the data's "url"
 * through the shared notification opener, and the other types are ignored. The event is always
 * handed back with its notification, whether or not any data was found.
 */
package pl.welratec.wosp.feature.notification.service;

import android.content.Context;

import androidx.annotation.Keep;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

import events.PushNotifications;
import pl.welratec.wosp.feature.notification.model.NotificationType;
import timber.log.Timber;

@Keep
public final class NotificationService implements OneSignal.OSRemoteNotificationReceivedHandler {

	@Override
	public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {
		if (notificationReceivedEvent != null) {
			OSNotification notification = notificationReceivedEvent.getNotification();

			if (notification != null) {
				JSONObject jsonData = notification.getAdditionalData();
				if (jsonData != null) {
					// Reached only when the event, its notification and its additional data are
					// all non-null.
					handleNotificationData(jsonData);
				}
			}
		}

		if (notificationReceivedEvent != null) {
			// This check is kept apart from the one above, so the event is completed even when the
			// notification or its data is missing.
			notificationReceivedEvent.complete(notificationReceivedEvent.getNotification());
		}
	}

	private void handleNotificationData(JSONObject jsonData) {
		try {
			switch (PushNotifications.notificationTypeOf(jsonData)) {
				case VIDEO:
					// getString throws JSONException when "url" is absent; the catch below logs
					// it, and the notification still gets completed by the caller.
					PushNotifications.notificationOpener.openVideo(jsonData.getString("url"));
					break;
				case STATS:
					break;
				case NEWS:
					break;
				case WEB_VIEW:
					break;
				case UNDEFINED:
					break;
			}
		} catch (JSONException e) {
			Timber.e(e);
		}

	}
}
