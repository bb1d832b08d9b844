package statusbar;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public final class StatusBarHelper {
    /** Colours the status bar with a colour resource. */
    public static void setColor(int colorRes, Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
