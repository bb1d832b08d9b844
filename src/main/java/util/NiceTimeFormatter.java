/*
 * Turns an age in minutes into a localised short string, using the largest whole unit among now,
 * minutes, hours and days.
 */
package util;

import android.content.Context;

import pl.welratec.wosp.xxiii.R;

/**
 * Age of a news entry as a short text.
 */
public final class NiceTimeFormatter {

    private NiceTimeFormatter() {
    }

    public static String formatNiceTime(long minutes, Context context) {
        if (minutes < 1) {
            return context.getString(R.string.news_time_now);
        } else if (minutes < 60) {
            return context.getString(R.string.news_time_minutes, minutes);
        } else if (minutes < 24 * 60) {
            // Integer division rounds down: 150 minutes gives 2 hours, and 1500 gives 1 day.
            return context.getString(R.string.news_time_hours, minutes / 60);
        }
        return context.getString(R.string.news_time_days, minutes / (24 * 60));
    }
}
