package unnamed;

import kotlin.collections.CollectionsKt;

/**
 * The size to give a new list made from items: their count when known, else 10.
 */
public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    public static int sizeHint(Iterable<?> items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
