/*
 * Immutable record of a timestamp, a config, a counter and a status flag pair. The StatusHolder
 * overrides return the counter and the status, while timestamp and config are reachable through
 * the public fields.
 */
package data.model;

public final class Snapshot implements StatusHolder {
  public final long timestamp;
  public final EmptyState config;
  public final IntValue counter;
  public final BooleanPair status;

  public Snapshot(long timestamp, EmptyState configField, IntValue counter, BooleanPair statusField) {
    this.timestamp = timestamp;
    this.config = configField;
    this.counter = counter;
    this.status = statusField;
  }

  @Override
  public final BooleanPair getStatus() {
    return this.status;
  }

  @Override
  public final IntValue getCounter() {
    return this.counter;
  }
}
