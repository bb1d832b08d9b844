package repository;

import map.MapEventsReceiver;

/**
 * Source of the events shown on the map.
 */
public interface MarkerRepository {
    void loadMapEvents(MapEventsReceiver receiver);
}
