/*
 * Immutable holder of one backend map event's id, name, text, start date and location. EventItem
 * copies these fields into its marker values.
 */
package events;

import java.util.Date;

/**
 * One row of the backend's MapEvent class.
 */
public final class MapEvent {
    public final String objectId;
    public final String name;
    public final String text;
    public final Date startDate;
    public final GeoPosition location;

    public MapEvent(String objectId, String name, String text, Date startDate, GeoPosition location) {
        this.objectId = objectId;
        this.name = name;
        this.text = text;
        this.startDate = startDate;
        this.location = location;
    }
}
