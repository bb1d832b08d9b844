/*
 * Connects the collection-view logic of g_2 to an ArrayMap by forwarding each hook to the map. It
 * reads and writes map.s at index * 2 + offset, so entry n occupies slots 2n and 2n+1.
 */
package app.collections2;

import java.util.Map;

public final class MapCollections extends g_2<Object, Object> {

  public final ArrayMap map;

  public MapCollections(ArrayMap map) {
    this.map = map;
  }

  @Override public final Object i(int index, Object value) {
    // i writes slot 2n+1 and returns what was there, so entry 3 writes slot 7.
    int valueIndex = (index << 1) + 1;
    Object[] array = map.s;
    Object old = array[valueIndex];
    array[valueIndex] = value;
    return old;
  }

  @Override public final int f(Object key) {
    return map.g(key);
  }

  @Override public final int d() {
    return map.t;
  }

  @Override public final Object b(int index, int offset) {
    return map.s[(index << 1) + offset];
  }

  @Override public final int e(Object value) {
    return map.e(value);
  }

  @Override public final Map<Object, Object> c() {
    return map;
  }

  @Override public final void g(Object key, Object value) {
    map.put(key, value);
  }

  @Override public final void h(int offset) {
    map.i(offset);
  }

  @Override public final void a() {
    map.clear();
  }
}
