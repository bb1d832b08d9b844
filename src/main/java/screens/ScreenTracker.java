package screens;

import androidx.fragment.app.FragmentActivity;

import tracking.ActionNavigator;

/**
 * Reports a screen view for one of two screens: 0 is the donation screen, any other value the
 * game dashboard.
 */
public final class ScreenTracker {
    public final ActionNavigator eventLogger;
    public final int screenType;

    public ScreenTracker(ActionNavigator eventLogger, int screenType) {
        this.eventLogger = eventLogger;
        this.screenType = screenType;
    }

    public final void trackScreen(FragmentActivity activity) {
        switch (screenType) {
            case 0:
                eventLogger.trackScreen(activity, "donation");
                eventLogger.logEvent("donation_view");
                break;
            default:
                eventLogger.trackScreen(activity, "dashboard");
                eventLogger.logEvent("dashboard_view");
                break;
        }
    }
}
