package data;

import android.app.Application;
import android.content.SharedPreferences;

import com.parse.ParseObject;

import pl.welratec.wosp.data.model.Statistics;

/**
 * The game counters of the backend's Statistics object ("playersAmount", "winnersAmount"), as the
 * start's sync (sync.MainSync) last stored them. Nothing is fetched here, so the dashboard opens
 * offline too; before the first sync the counters read 0.
 */
public final class GameStatsRepository {
    public final Application application;
    public ParseObject stats;

    public GameStatsRepository(Application application) {
        this.application = application;
    }

    public final ParseObject getStats() {
        if (stats == null) {
            final SharedPreferences prefs = application.getSharedPreferences("pl.welratec.wosp", 0);
            stats = ParseObject.create(Statistics.class);
            stats.put("playersAmount", prefs.getInt("playersAmount", 0));
            stats.put("winnersAmount", prefs.getInt("winnersAmount", 0));
        }
        return stats;
    }
}
