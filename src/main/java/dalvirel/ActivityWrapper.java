package dalvirel;

import android.app.Activity;

import f.h_2;

public final class ActivityWrapper {
    public final Activity activity;

    /**
     * h_2 must be an Activity subtype; it is stored widened.
     */
    public ActivityWrapper(h_2 activity) {
        this.activity = activity;
    }
}
