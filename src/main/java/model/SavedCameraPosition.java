package model;

/**
 * A camera position of the map: target and zoom.
 */
public final class SavedCameraPosition {
    public final float latitude;
    public final float longitude;
    public final float zoom;

    public SavedCameraPosition(float latitude, float longitude, float zoom) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
    }
}
