package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin's list helpers as Java calls them.
 */
public final class CollectionsOverflow {
    private CollectionsOverflow() {
    }

    /** An index counted past Int.MAX_VALUE. */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
