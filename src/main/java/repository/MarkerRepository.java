package repository;

import map.MapEventsReceiver;

/** The source of map events. */
public interface MarkerRepository {
    void loadMapEvents(MapEventsReceiver receiver);
}
