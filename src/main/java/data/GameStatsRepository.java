package data;

import android.app.Application;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import timber.log.Timber;

/**
 * The game counters kept in the backend's Statistics object ("playersAmount",
 * "winnersAmount"). The object is fetched once per repository; without a connection an empty one
 * stands in, whose counters read 0.
 */
public final class GameStatsRepository {
    public final Application application;
    public ParseObject stats;

    public GameStatsRepository(Application application) {
        this.application = application;
    }

    public final ParseObject getStats() {
        if (stats == null) {
            try {
                stats = ParseQuery.getQuery("Statistics").getFirst();
            } catch (ParseException e) {
                Timber.e(e, "Statistics not loaded");
                stats = ParseObject.create("Statistics");
            }
        }
        return stats;
    }
}
