/*
 * Starts loading all MapEvent rows in pages of 2000 from offset 0; MapEventPageCallback delivers
 * each page to the receiver and requests the rest.
 */
package parse.callback;

import com.parse.ParseQuery;

import map.MapEventsReceiver;

import repository.MarkerRepository;

public final class MapEventRepository implements MarkerRepository {
  @Override // repository.MarkerRepository
  public final void loadMapEvents(MapEventsReceiver receiver) {
    ParseQuery parseQueryQuery = ParseQuery.getQuery("MapEvent");
    parseQueryQuery.setLimit(2000);
    // CACHE_ELSE_NETWORK answers from a cached result for this query when one exists and goes to
    // the network otherwise.
    parseQueryQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
    parseQueryQuery.setSkip(0);
    parseQueryQuery.findInBackground(new MapEventPageCallback(receiver, this, 0));
  }
}
