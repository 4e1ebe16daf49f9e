/*
 * Gives Java callers kotlin's setOf, a read-only set that keeps the elements' order and drops
 * duplicates.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * kotlin.collections setOf.
 */
public final class SetUtils {
    private SetUtils() {
    }

    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        return SetsKt.setOf(elements);
    }
}
