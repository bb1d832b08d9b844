/*
 * Adapts a MapEvent into a map-utils ClusterItem: name becomes the marker title, text the snippet,
 * and the location's float coordinates become a LatLng.
 */
package events;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Date;

/**
 * One event as the map shows it: a marker, a list row and a bubble.
 */
public final class EventItem implements ClusterItem {
    public final String objectId;
    public final String title;
    public final String place;
    public final Date time;
    public final LatLng position;

    public EventItem(MapEvent event) {
        this.objectId = event.objectId;
        this.title = event.name;
        this.place = event.text;
        this.time = event.startDate;
        // The floats widen to doubles, and location must be non-null or the constructor throws.
        this.position = new LatLng(event.location.latitude, event.location.longitude);
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return place;
    }
}
