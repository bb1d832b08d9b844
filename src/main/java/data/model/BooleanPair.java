/*
 * Immutable pair of two boolean flags, used as a Snapshot's status.
 */
package data.model;

public final class BooleanPair {
  public final boolean first;
  public final boolean second;

  public BooleanPair(boolean first, boolean second) {
    this.first = first;
    this.second = second;
  }
}
