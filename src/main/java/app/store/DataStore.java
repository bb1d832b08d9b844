package app.store;

import cache.CacheEntry;
import data.SettingsSource;

import pc.c_2;

public final class DataStore {

  public final SettingsSource settings;
  public final c_2<CacheEntry> cache;

  public DataStore(SettingsSource settings) {
    c_2 relay = new pc.a_2<>();
    // Wraps the relay in pc.b_2 unless it already is one.
    cache = !(relay instanceof pc.b_2) ? new pc.b_2<>(relay) : relay;
    this.settings = settings;
  }

}
