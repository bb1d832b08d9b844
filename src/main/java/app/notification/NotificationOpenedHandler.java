package app.notification;

import actions.NotificationActions;

import com.onesignal.OneSignal;
import com.onesignal.b2_2;
import com.onesignal.s1_2;

import events.GameCompletedEvent;

import lang.Unit;

import logging.ErrorReporter;

import app.notification2.NotificationOpener;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationOpenedHandler implements OneSignal.t_2 {
    public final NotificationActions router;

    public NotificationOpenedHandler(NotificationOpener notificationOpener) {
        this.router = notificationOpener;
    }

    @Override
    public final void a(b2_2 openedResult) {
        Unit handled;
        s1_2 notification = openedResult != null ? openedResult.c : null;
        if (notification != null) {
            JSONObject jsonData = notification.h;
            if (jsonData != null) {
                // A missing "id" or "url" key makes getString throw. The error is reported, and
                // since handled is still set, openDefault is not called.
                try {
                    // Routing depends on the enum's declaration order, so reordering its constants
                    // changes the actions. An ordinal outside 0 to 4 does nothing.
                    int ordinal = GameCompletedEvent.notificationTypeOf(jsonData).ordinal();
                    if (ordinal == 0) {
                        this.router.openHome();
                    } else if (ordinal == 1) {
                        NotificationActions actions = this.router;
                        String string = jsonData.getString("id");
                        actions.openDetails(string);
                    } else if (ordinal == 2) {
                        NotificationActions actions2 = this.router;
                        String string2 = jsonData.getString("url");
                        actions2.openUrl(string2);
                    } else if (ordinal == 3) {
                        NotificationActions actions3 = this.router;
                        String string3 = jsonData.getString("url");
                        actions3.openWebPage(string3);
                    } else if (ordinal == 4) {
                        this.router.openDefault();
                    }
                } catch (JSONException e) {
                    ErrorReporter.report(e);
                }
                handled = Unit.INSTANCE;
            } else {
                handled = null;
            }
        } else {
            handled = null;
        }
        // No notification data to act on
        if (handled == null) {
            this.router.openDefault();
        }
    }
}
