package app.store;

import data.ListingSource;
import listing.Listing;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Pairs a ListingSource with a serialized PublishSubject of Listing, so onNext may be called from
 * several threads and late subscribers miss earlier listings.
 */
public final class ListingStore {

  public final ListingSource source;

  public final Subject<Listing> listings;

  public ListingStore(ListingSource source) {
    listings = PublishSubject.<Listing>create().toSerialized();
    this.source = source;
  }

}
