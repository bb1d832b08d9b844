/*
 * Copies six fields of a Statistics object into shared preferences in one edit, which is applied
 * in the background.
 */
package sync;

import android.app.Application;

import pl.welratec.wosp.data.model.Statistics;

/**
 * Stores the synced statistics in the "pl.welratec.wosp" preferences, where the stats pages and
 * the dashboard read them.
 */
public final class MainSync {
    public final Application application;

    public MainSync(Application application) {
        this.application = application;
    }

    /**
     * All six keys go through one editor, so readers see either the previous set or the new set,
     * never a mix.
     */
    public void save(Statistics stats) {
        // Only the description is checked with has. When it is absent, an empty string is stored,
        // so readers still find the key.
        application.getSharedPreferences("pl.welratec.wosp", 0).edit()
                .putInt("moneyAmount", stats.getInt("moneyAmount"))
                .putString("moneyAmountDescription", stats.has("moneyAmountDescription") ? stats.getString("moneyAmountDescription") : "")
                .putInt("installationsAmount", stats.getInt("installationsAmount"))
                .putInt("playMoneyAmount", stats.getInt("playMoneyAmount"))
                .putInt("playersAmount", stats.getInt("playersAmount"))
                .putInt("winnersAmount", stats.getInt("winnersAmount"))
                .apply();
    }
}
