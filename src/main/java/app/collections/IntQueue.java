/*
 * Combines the object queue contract with Releasable and a priority lookup by mode.
 */
package app.collections;

import resource.Releasable;

public interface IntQueue<T> extends Releasable, Queue<Object> {
    int priority(int mode);
}
