package callbacks;

import io.reactivex.functions.BiFunction;

/**
 * Zip combiner: keeps the first value (the user) and drops the update event.
 */
public final class CombineFunction implements BiFunction<Object, Object, Object> {
    public final int kind;

    public CombineFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object first, Object second) {
        return first;
    }
}
