/*
 * Reports one screen view per track call, choosing the screen by the int fixed at construction.
 */
package ui.cashanim;

import androidx.fragment.app.FragmentActivity;

import tracking.ActionNavigator;

public final class ScreenViewTracker {
    public final int screen;
    public final ActionNavigator tracker;

    public final void track(FragmentActivity target) {
        // Only screen 0 is reported as transfer_amount. Every other value, including negatives, is
        // reported as map.
        switch (screen) {
            case 0:
                // The screen is tagged with the activity first, then a separately named event is
                // logged, so each call yields two analytics records.
                this.tracker.trackScreen(target, "transfer_amount");
                this.tracker.logEvent("transfer_amount_view");
                return;
            default:
                this.tracker.trackScreen(target, "map");
                this.tracker.logEvent("map_view");
                return;
        }
    }

    public ScreenViewTracker(ActionNavigator tracker, int screen) {
        this.screen = screen;
        this.tracker = tracker;
    }
}
