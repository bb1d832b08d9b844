package app.store;

import data.ListingSource;
import listing.Listing;

import pc.c_2;

public final class ListingStore {

  public final ListingSource source;

  public final c_2<Listing> listings;

  public ListingStore(ListingSource source) {
    c_2 relay = new pc.a_2<>();
    // Wraps the relay in pc.b_2 unless it already is one.
    listings = !(relay instanceof pc.b_2) ? new pc.b_2<>(relay) : relay;
    this.source = source;
  }

}
