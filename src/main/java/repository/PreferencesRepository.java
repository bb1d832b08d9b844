package repository;

import android.app.Application;

/** The map's stored flags (members: the map area). */
public final class PreferencesRepository {
    public final Application application;

    public PreferencesRepository(Application application) {
        this.application = application;
    }
}
