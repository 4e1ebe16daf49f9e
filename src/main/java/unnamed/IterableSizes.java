/*
 * Estimates the size of an Iterable.
 */
package unnamed;

import java.util.Collection;

/**
 * kotlin's collectionSizeOrDefault(10): a collection's size, else 10.
 */
public final class IterableSizes {
    private IterableSizes() {
    }

    /**
     * An ArrayList of 3 gives 3. An Iterable that is not a Collection gives 10, however many items
     * it yields.
     */
    public static int sizeOrDefault(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
