package formatting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the start time of a map event.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** Returns null for a null date. */
    public static String formatTime(Date date) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat("dd.MM HH:mm", new Locale("pl", "PL")).format(date);
    }
}
