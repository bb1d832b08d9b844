package repository;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the user blocked the location permission ("don't ask again").
 */
public final class PreferencesRepository {
    public final SharedPreferences preferences;

    public PreferencesRepository(Context context) {
        this.preferences = context.getSharedPreferences("pl.welratec.wosp", 0);
    }

    public final boolean isLocationPermissionBlocked() {
        return preferences.getBoolean("locationPermissionBlocked", false);
    }

    public final void setLocationPermissionBlocked(boolean blocked) {
        preferences.edit().putBoolean("locationPermissionBlocked", blocked).apply();
    }
}
