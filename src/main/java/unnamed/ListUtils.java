/*
 * Static wrappers that let Java call Kotlin list functions. Each one passes its arguments through
 * and adds no logic of its own.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections list functions as Java calls them.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /**
     * first and last throw NoSuchElementException on an empty list.
     */
    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> T last(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    /**
     * Returns null for any index out of range, negative indexes included.
     */
    public static <T> T getOrNull(List<? extends T> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    /**
     * Changes the list given and throws NoSuchElementException when it is empty.
     */
    public static <T> T removeLast(List<T> list) {
        return CollectionsKt.removeLast(list);
    }

    /**
     * toList, drop and reversed each return a new list and leave the input unchanged. drop throws
     * IllegalArgumentException for a negative count.
     */
    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> List<T> drop(Iterable<? extends T> items, int count) {
        return CollectionsKt.drop(items, count);
    }

    public static <T> List<T> reversed(Iterable<? extends T> items) {
        return CollectionsKt.reversed(items);
    }

    /**
     * Returns the same object unwrapped, so casts and changes through the result affect the
     * original.
     */
    public static <T> Iterable<T> asIterable(Iterable<T> items) {
        return items;
    }
}
