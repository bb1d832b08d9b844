// Stand-in for the OneSignal Android SDK 4.x: OSNotificationReceivedEvent. complete() records the
// notification to show (null: show none).
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;
    private boolean completed;
    private OSNotification shown;

    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public synchronized void complete(OSNotification notificationToShow) {
        if (completed) {
            return;
        }
        completed = true;
        shown = notificationToShow;
    }
}
