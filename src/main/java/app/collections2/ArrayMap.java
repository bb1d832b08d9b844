/*
 * A Map built on h_2 that adds a copy constructor, putAll and the three collection views. The
 * views are lazy: the first call to keySet(), values() or entrySet() creates one MapCollections
 * for this map, and each view inside it is built once and returned again on later calls.
 */
package app.collections2;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class ArrayMap<K, V> extends h_2<K, V> implements Map<K, V> {

  public MapCollections views;

  public ArrayMap() {
  }

  public ArrayMap(int capacity) {
    super(capacity);
  }

  /**
   * A null argument leaves the map empty. Otherwise b is called with both t values summed. When
   * this map's t is 0, the other map's e and s arrays are copied directly, with s at twice the
   * length; otherwise entries go through put one index at a time.
   */
  public ArrayMap(ArrayMap map) {
    super();
    if (map != null) {
      int otherSize = map.t;
      b(t + otherSize);
      if (t == 0) {
        if (otherSize > 0) {
          System.arraycopy(map.e, 0, e, 0, otherSize);
          System.arraycopy(map.s, 0, s, 0, otherSize << 1);
          t = otherSize;
        }
      } else {
        for (int i = 0; i < otherSize; i++) {
          put((K) map.h(i), (V) map.j(i));
        }
      }
    }
  }

  @Override public void putAll(Map<? extends K, ? extends V> map) {
    int size = t;
    // Calls b once with the combined count before the loop, instead of once per put.
    b(size + map.size());
    for (Entry<? extends K, ? extends V> s : map.entrySet()) {
      K k = s.getKey();
      V v = s.getValue();
      put(k, v);
    }
  }

  @Override public Set<K> keySet() {
    if (views == null) {
      views = new MapCollections(this);
    }
    g_2 collections = views;
    if (collections.b == null) {
      collections.b = collections.new c_2();
    }
    return collections.b;
  }

  @Override public Collection<V> values() {
    if (views == null) {
      views = new MapCollections(this);
    }
    g_2 collections = views;
    if (collections.c == null) {
      collections.c = collections.new e();
    }
    return collections.c;
  }

  @Override public Set<Entry<K, V>> entrySet() {
    if (views == null) {
      views = new MapCollections(this);
    }
    g_2 collections = views;
    if (collections.a == null) {
      collections.a = collections.new b_2();
    }
    return collections.a;
  }
}
