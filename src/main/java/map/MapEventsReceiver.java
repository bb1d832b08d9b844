package map;

import callbacks.ListCallback;

import events.MapEvent;

/**
 * Receives the map events in batches, one call per loaded page.
 */
public interface MapEventsReceiver extends ListCallback<MapEvent> {
}
