/*
 * Holds no state; both constructors do nothing, and the int argument is ignored.
 */
package data.model;

public final class EmptyState {
  public EmptyState(int i) {
  }

  public EmptyState() {
  }
}
