package util;

import android.app.Activity;
import android.content.Context;

import component.HasComponent;

public final class DimensionUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The screen component of an activity that offers one. */
    public static Object getComponent(Activity activity) {
        return ((HasComponent<?>) activity).getComponent();
    }
}
