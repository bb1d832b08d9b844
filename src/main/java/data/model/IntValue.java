/*
 * Immutable int wrapper exposed through ValueHolder; closing it has no effect.
 */
package data.model;

import value.ValueHolder;

public final class IntValue implements ValueHolder {
  public final int value;

  public IntValue(int i) {
    this.value = i;
  }

  @Override
  public int getValue() {
    return this.value;
  }

  @Override
  public void close() {
  }
}
