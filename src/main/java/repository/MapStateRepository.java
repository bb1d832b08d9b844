/*
 * Stores the map camera's latitude, longitude and zoom as floats in the private
 * "pl.welratec.wosp.map" preferences. saveCameraPosition writes all three, and getCameraPosition
 * reads them back.
 */
package repository;

import android.app.Application;
import android.content.SharedPreferences;

import model.SavedCameraPosition;

/** The map's stored camera, kept between visits. */
public final class MapStateRepository {
    public final Application application;

    public MapStateRepository(Application application) {
        this.application = application;
    }

    /**
     * The three keys go into one editor, so a reader sees either the old set or the new set
     * together.
     */
    public final void saveCameraPosition(SavedCameraPosition position) {
        application.getSharedPreferences("pl.welratec.wosp.map", 0).edit()
                .putFloat("latitude", position.latitude)
                .putFloat("longitude", position.longitude)
                .putFloat("zoom", position.zoom)
                .apply();
    }

    /** Returns null when no position was saved yet. */
    public final SavedCameraPosition getCameraPosition() {
        SharedPreferences preferences = application.getSharedPreferences("pl.welratec.wosp.map", 0);
        // Only zoom is checked, because saveCameraPosition writes all three keys in the same edit.
        if (!preferences.contains("zoom")) {
            return null;
        }
        return new SavedCameraPosition(preferences.getFloat("latitude", 0f),
                preferences.getFloat("longitude", 0f), preferences.getFloat("zoom", 0f));
    }
}
