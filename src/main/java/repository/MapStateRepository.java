package repository;

import android.content.Context;
import android.content.SharedPreferences;

import model.SavedCameraPosition;

/**
 * Keeps the last camera position of the map between visits.
 */
public final class MapStateRepository {
    public final SharedPreferences preferences;

    public MapStateRepository(Context context) {
        this.preferences = context.getSharedPreferences("pl.welratec.wosp.map", 0);
    }

    public final void saveCameraPosition(SavedCameraPosition position) {
        preferences.edit()
                .putFloat("latitude", position.latitude)
                .putFloat("longitude", position.longitude)
                .putFloat("zoom", position.zoom)
                .apply();
    }

    /** Returns null when no position was saved yet. */
    public final SavedCameraPosition getCameraPosition() {
        if (!preferences.contains("zoom")) {
            return null;
        }
        return new SavedCameraPosition(preferences.getFloat("latitude", 0f),
                preferences.getFloat("longitude", 0f), preferences.getFloat("zoom", 0f));
    }
}
