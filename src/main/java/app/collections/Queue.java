/*
 * Minimal queue contract where offer reports acceptance and poll may throw a checked exception.
 */
package app.collections;

public interface Queue<T> {
    void clear();

    boolean isEmpty();

    boolean offer(T value);

    T poll() throws Exception;
}
