/*
 * Holds one ActionNavigator, which NotificationOpener reads to log notification-open events.
 */
package app.notification2;

import tracking.ActionNavigator;

public final class AnalyticsHolder {
   public final ActionNavigator tracker;

   public AnalyticsHolder(ActionNavigator tracker) {
      this.tracker = tracker;
   }
}
