/*
 * Pairs a fixed 256-slot Object array with a separate count field.
 */
package pool;

public final class ObjectPool<T> {
    public int count;
    public final Object[] items = new Object[256];
}
