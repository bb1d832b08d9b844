/*
 * Handles one page of a MapEvent query: it turns each Parse row into a MapEvent, hands the page to
 * the list callback and, when the page is full, queries the next page with a new instance. Paging
 * thus chains callbacks, each carrying the offset it was made for, so the receiver gets one
 * onResult call per page rather than one combined list.
 */
package parse.callback;

import callbacks.ListCallback;

import collections.CollectionHelpers;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import events.GeoPosition;
import events.MapEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MapEventPageCallback implements FindCallback<ParseObject> {
  public final ListCallback callback;
  public final MapEventRepository repository;
  /**
   * Offset the finished query started at; the next page starts 2000 rows past it.
   */
  public final int skip;

  public MapEventPageCallback(ListCallback listCallback, MapEventRepository mapEventRepositoryInstance, int skip) {
    this.callback = listCallback;
    this.repository = mapEventRepositoryInstance;
    this.skip = skip;
  }

  @Override // com.parse.FindCallback
  public final void done(List<ParseObject> list, ParseException parseException) {
    ListCallback listCallback = this.callback;
    MapEventRepository mapEventRepositoryInstance = this.repository;
    int skip = this.skip;
    Intrinsics.checkNotNullParameter(listCallback, "$callback");
    Intrinsics.checkNotNullParameter(mapEventRepositoryInstance, "this$0");
    // A null list is treated as empty, so the callback still receives an empty page.
    Iterable<ParseObject> iterable = list == null ? Collections.emptyList() : list;
    ArrayList arrayList = new ArrayList(CollectionHelpers.sizeOrDefault(iterable));
    for (ParseObject parseObject : iterable) {
      Intrinsics.checkNotNullExpressionValue(parseObject, "it");
      String objectId = parseObject.getObjectId();
      Intrinsics.checkNotNullExpressionValue(objectId, "objectId");
      String string = parseObject.getString("name");
      // Missing name or text become empty strings and a missing startDate becomes the current
      // time, so every MapEvent gets non-null fields.
      if (string == null) {
        string = "";
      }
      String string2 = parseObject.getString("text");
      if (string2 == null) {
        string2 = "";
      }
      Date date = parseObject.getDate("startDate");
      if (date == null) {
        date = new Date();
      }
      ParseGeoPoint parseGeoPoint = parseObject.getParseGeoPoint("location");
      // Coordinates are narrowed to float and the third component is always 0; a row without a
      // location is placed at 0,0.
      arrayList.add(new MapEvent(objectId, string, string2, date, parseGeoPoint != null ? new GeoPosition((float) parseGeoPoint.getLatitude(), (float) parseGeoPoint.getLongitude(), 0.0f) : new GeoPosition(0.0f, 0.0f, 0.0f)));
    }
    listCallback.onResult(arrayList);
    // A full page means there may be more events, so fetch the next page
    if (list == null || list.size() != 2000) {
      return;
    }
    // Example: a first page (skip 0) with 2000 rows starts the next query at skip 2000; a page of
    // 1999 or 0 rows ends the chain.
    int i = skip + 2000;
    ParseQuery parseQueryQuery = ParseQuery.getQuery("MapEvent");
    parseQueryQuery.setLimit(2000);
    // Uses the same limit and cache policy as MapEventRepository's first query, so every page is
    // fetched the same way.
    parseQueryQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
    parseQueryQuery.setSkip(i);
    parseQueryQuery.findInBackground(new MapEventPageCallback(listCallback, mapEventRepositoryInstance, i));
  }
}
