package repository;

import android.app.Application;

/** The map's stored camera (members: the map area). */
public final class MapStateRepository {
    public final Application application;

    public MapStateRepository(Application application) {
        this.application = application;
    }
}
