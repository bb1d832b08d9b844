package collections;

import java.util.Collection;

public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    /** The size of a collection, else 10 (a capacity hint). */
    public static int sizeOrDefault(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
