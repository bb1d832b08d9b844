/*
 * Reads and writes one boolean in the private "pl.welratec.wosp" preferences, the same file that
 * holds isAppRegistered.
 */
package repository;

import android.app.Application;

/** The map's stored flags: whether the user blocked the location permission. */
public final class PreferencesRepository {
    public final Application application;

    public PreferencesRepository(Application application) {
        this.application = application;
    }

    public final boolean isLocationPermissionBlocked() {
        // Returns false until setLocationPermissionBlocked has written the key.
        return application.getSharedPreferences("pl.welratec.wosp", 0)
                .getBoolean("locationPermissionBlocked", false);
    }

    public final void setLocationPermissionBlocked(boolean blocked) {
        // apply returns at once, and the next read already sees the new value.
        application.getSharedPreferences("pl.welratec.wosp", 0).edit()
                .putBoolean("locationPermissionBlocked", blocked).apply();
    }
}
