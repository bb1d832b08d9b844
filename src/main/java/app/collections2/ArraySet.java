/*
 * A Set that keeps hash codes and elements in two parallel arrays, with the first count slots in
 * use. Lookups return either a hit index or the bitwise complement of an insertion point. add and
 * removeAt shift the arrays around that point and grow or shrink them. Arrays of length 4 and 8
 * are pooled in static caches shared by all instances, and allocate and recycle pass storage in
 * and out of the pools under a lock on the class.
 */
package app.collections2;

import i6.a_2;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ArraySet<E> implements Collection<E>, Set<E> {

  public static final int[] emptyHashes = new int[0];
  /**
   * Shared zero-length arrays let empty sets hold no storage; recycle ignores them because their
   * length is 0.
   */
  public static final Object[] emptyElements = new Object[0];

  /**
   * Each cache is a chain of freed element arrays: slot 0 links to the next cached array and slot
   * 1 holds the matching hashes. The size fields cap each chain at 10.
   */
  public static int fourCacheSize;
  public static Object[] fourCache;
  public static int eightCacheSize;
  public static Object[] eightCache;

  public int[] hashes;
  public Object[] elements;
  public int count;

  public c_2 mapCollections;

  /**
   * Pushes a freed pair onto the chain for its length if that chain has fewer than 10 entries;
   * other lengths and full chains are simply dropped. Slots 2 to count-1 are nulled so cached
   * arrays keep no elements reachable.
   */
  public static void recycle(int[] hashes, Object[] array, int count) {
    if (hashes.length == 8) {
      synchronized (ArraySet.class) {
        if (eightCacheSize < 10) {
          array[0] = eightCache;
          array[1] = hashes;
          for (int i = count - 1; i >= 2; i--) {
            array[i] = null;
          }
          eightCache = array;
          eightCacheSize++;
        }
      }
    } else if (hashes.length == 4) {
      synchronized (ArraySet.class) {
        if (fourCacheSize < 10) {
          array[0] = fourCache;
          array[1] = hashes;
          for (int i = count - 1; i >= 2; i--) {
            array[i] = null;
          }
          fourCache = array;
          fourCacheSize++;
        }
      }
    }
  }

  /**
   * Pops a cached pair when size is 4 or 8 and that chain is non-empty, clearing the link slots
   * first; otherwise it makes fresh arrays. It overwrites hashes and elements, so callers must
   * save the old ones first.
   */
  public final void allocate(int size) {
    if (size == 8) {
      synchronized (ArraySet.class) {
        if (eightCache != null) {
          final Object[] cache = eightCache;
          elements = cache;
          eightCache = (Object[]) cache[0];
          hashes = (int[]) cache[1];
          cache[0] = cache[1] = null;
          eightCacheSize--;
          return;
        }
      }
    } else if (size == 4) {
      synchronized (ArraySet.class) {
        if (fourCache != null) {
          final Object[] cache = fourCache;
          elements = cache;
          fourCache = (Object[]) cache[0];
          hashes = (int[]) cache[1];
          cache[0] = cache[1] = null;
          fourCacheSize--;
          return;
        }
      }
    }

    hashes = new int[size];
    elements = new Object[size];
  }

  public final int indexOf(Object key) {
    return key == null ? indexOfNull() : indexOfWithHash(key.hashCode(), key);
  }

  public final int indexOfWithHash(int hash, Object key) {
    if (count == 0) {
      return -1;
    }
    // A negative result is passed straight back as the insertion point.
    int index = a_2.g(count, hash, hashes);
    if (index < 0) {
      return index;
    }
    if (key.equals(elements[index])) {
      return index;
    }
    // Equal hashes sit side by side, so the key may be anywhere in that run: scan forward, then
    // backward.
    int end;
    for (end = index + 1; end < count && hashes[end] == hash; end++) {
      if (key.equals(elements[end])) {
        return end;
      }
    }
    for (int aLess = index - 1; aLess >= 0 && hashes[aLess] == hash; aLess--) {
      if (key.equals(elements[aLess])) {
        return aLess;
      }
    }
    // On a miss, ~end encodes the slot just past the run, where add inserts: end 5 gives -6.
    return ~end;
  }

  /**
   * Same search for null, which add stores with hash 0, using == because null has no equals.
   */
  public final int indexOfNull() {
    if (count == 0) {
      return -1;
    }
    int index = a_2.g(count, 0, hashes);
    if (index < 0) {
      return index;
    }
    if (elements[index] == null) {
      return index;
    }
    int end;
    for (end = index + 1; end < count && hashes[end] == 0; end++) {
      if (elements[end] == null) {
        return end;
      }
    }
    for (int aLess = index - 1; aLess >= 0 && hashes[aLess] == 0; aLess--) {
      if (elements[aLess] == null) {
        return aLess;
      }
    }
    return ~end;
  }

  public ArraySet() {
    this(0);
  }

  public ArraySet(int capacity) {
    // Capacity 0 shares the empty arrays; capacity 4 or 8 may reuse cached storage.
    if (capacity == 0) {
      hashes = emptyHashes;
      elements = emptyElements;
    } else {
      allocate(capacity);
    }
    count = 0;
  }

  @Override public Iterator<E> iterator() {
    // The iterator comes from a helper made on first use and cached in mapCollections, and its b
    // view is likewise made only once.
    if (mapCollections == null) {
      mapCollections = new c_2(this);
    }
    g_2 collections = mapCollections;
    if (collections.b == null) {
      collections.b = collections.new c_2();
    }
    return collections.b.iterator();
  }

  @Override public int size() {
    return count;
  }

  @Override public boolean add(E value) {
    final int hash;
    int index;
    if (value == null) {
      hash = 0;
      index = indexOfNull();
    } else {
      hash = value.hashCode();
      index = indexOfWithHash(hash, value);
    }
    // A Set keeps one copy, so a value already present changes nothing.
    if (index >= 0) {
      return false;
    }

    index = ~index;
    if (count >= hashes.length) {
      // Growth steps: 0 to 3 elements grow to 4, 4 to 7 grow to 8, and 8 or more grow by half, so
      // 8 becomes 12 and 12 becomes 18.
      final int n = count >= 8 ? count + (count >> 1) : (count >= 4 ? 8 : 4);
      final int[] oldHashes = hashes;
      final Object[] oldElements = elements;
      allocate(n);

      if (hashes.length > 0) {
        System.arraycopy(oldHashes, 0, hashes, 0, oldHashes.length);
        System.arraycopy(oldElements, 0, elements, 0, oldElements.length);
      }

      // The old arrays return to the pool only if their length is 4 or 8.
      recycle(oldHashes, oldElements, count);
    }

    // Opens the slot by moving the tail from index one place to the right.
    if (index < count) {
      System.arraycopy(hashes, index, hashes, index + 1, count - index);
      System.arraycopy(elements, index, elements, index + 1, count - index);
    }

    hashes[index] = hash;
    elements[index] = value;
    count++;
    return true;
  }

  @Override public boolean addAll(Collection<? extends E> collection) {
    final int required = count + collection.size();
    // Grows once, to the exact total, so the adds below do not resize step by step; duplicates
    // leave some of that room unused.
    if (hashes.length < required) {
      final int[] oldHashes = hashes;
      final Object[] oldElements = elements;
      allocate(required);
      if (count > 0) {
        System.arraycopy(oldHashes, 0, hashes, 0, count);
        System.arraycopy(oldElements, 0, elements, 0, count);
      }
      recycle(oldHashes, oldElements, count);
    }
    boolean changed = false;
    for (E elem : collection) {
      changed |= add(elem);
    }
    return changed;
  }

  @Override public void clear() {
    if (count != 0) {
      // Hands the arrays to the pool and switches to the shared empty ones instead of nulling
      // slots.
      recycle(hashes, elements, count);
      hashes = emptyHashes;
      elements = emptyElements;
      count = 0;
    }
  }

  @Override public boolean contains(Object object) {
    return indexOf(object) >= 0;
  }

  @Override public boolean containsAll(Collection<?> collection) {
    for (Object elem : collection) {
      if (!contains(elem)) {
        return false;
      }
    }
    return true;
  }

  @Override public boolean isEmpty() {
    return count <= 0;
  }

  @Override public boolean remove(Object object) {
    int index = indexOf(object);
    if (index >= 0) {
      removeAt(index);
      return true;
    }
    return false;
  }

  /**
   * index must be in 0..count-1.
   */
  public final void removeAt(int index) {
    final int oldSize = count;
    final Object old = elements[index];

    // Removing the only element releases the arrays entirely.
    if (oldSize <= 1) {

      recycle(hashes, elements, oldSize);
      hashes = emptyHashes;
      elements = emptyElements;
      count = 0;
    } else {
      // Shrinks when the arrays are longer than 8 and under a third full: 7 elements in 24 slots
      // move to 8 slots, and 9 in 30 move to 13.
      if (hashes.length > 8 && count < hashes.length / 3) {

        final int n = oldSize > 8 ? oldSize + (oldSize >> 1) : 8;

        final int[] oldHashes = hashes;
        final Object[] oldElements = elements;
        allocate(n);

        // Copies the head before index, then the tail after it, shifted one place left.
        count--;
        if (index > 0) {

          System.arraycopy(oldHashes, 0, hashes, 0, index);
          System.arraycopy(oldElements, 0, elements, 0, index);
        }
        if (index < count) {
          System.arraycopy(oldHashes, index + 1, hashes, index, count - index);
          System.arraycopy(oldElements, index + 1, elements, index, count - index);
        }
      } else {
        count--;
        if (index < count) {
          System.arraycopy(hashes, index + 1, hashes, index, count - index);
          System.arraycopy(elements, index + 1, elements, index, count - index);
        }
        // Clears the freed last slot so the removed element is not kept reachable.
        elements[count] = null;
      }
    }
  }

  @Override public boolean removeAll(Collection<?> collection) {
    boolean changed = false;
    for (Object elem : collection) {
      changed |= remove(elem);
    }
    return changed;
  }

  @Override public boolean retainAll(Collection<?> collection) {
    boolean changed = false;
    // Walking backward keeps indices below i valid after removeAt shifts the tail.
    for (int i = count - 1; i >= 0; i--) {
      if (!collection.contains(elements[i])) {
        removeAt(i);
        changed = true;
      }
    }
    return changed;
  }

  @Override public Object[] toArray() {
    Object[] result = new Object[count];
    System.arraycopy(elements, 0, result, 0, count);
    return result;
  }

  @Override public <T> T[] toArray(T[] array) {
    // An array that is too small is replaced by a new one of the same component type; a larger one
    // gets null right after the last element.
    T[] result = array.length < count
        ? (T[]) Array.newInstance(array.getClass().getComponentType(), count)
        : array;
    System.arraycopy(elements, 0, result, 0, count);
    if (result.length > count) {
      result[count] = null;
    }
    return result;
  }

  @Override public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object instanceof Set) {
      final Set<?> set = (Set<?>) object;
      // Sets of different sizes cannot be equal; otherwise every element must be in the other set.
      if (count != set.size()) {
        return false;
      }

      for (int i = 0; i < count; i++) {
        try {
          final Object thisElement = elements[i];
          if (!set.contains(thisElement)) {
            return false;
          }
        } catch (NullPointerException | ClassCastException ignored) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Sums the stored hashes, with null counted as 0, which matches the Set rule that the hash is
   * the sum of its element hashes.
   */
  @Override public int hashCode() {
    final int[] hashes = this.hashes;
    int result = 0;
    for (int i = 0, c = count; i < c; i++) {
      result += hashes[i];
    }
    return result;
  }

  @Override public String toString() {
    if (isEmpty()) {
      return "{}";
    }
    // The capacity guess is 14 characters per element.
    StringBuilder buffer = new StringBuilder(count * 14);
    buffer.append('{');
    for (int i = 0; i < count; i++) {
      if (i > 0) {
        buffer.append(", ");
      }
      final Object elem = elements[i];
      // A set that contains itself prints a marker instead of recursing into its own toString.
      if (elem != this) {
        buffer.append(elem);
      } else {
        buffer.append("(this Set)");
      }
    }
    buffer.append('}');
    return buffer.toString();
  }
}
