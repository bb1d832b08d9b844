package events;

/**
 * A point on the map; the third value is not read by the map.
 */
public final class GeoPosition {
    public final float latitude;
    public final float longitude;
    public final float altitude;

    public GeoPosition(float latitude, float longitude, float altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }
}
