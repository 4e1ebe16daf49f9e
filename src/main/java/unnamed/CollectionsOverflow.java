package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections listOf and the overflow failures of indexed and counting loops.
 */
public final class CollectionsOverflow {
    private CollectionsOverflow() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static void throwCountOverflow() {
        CollectionsKt.throwCountOverflow();
    }
}
