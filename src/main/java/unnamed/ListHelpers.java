/*
 * Static wrappers that let Java call Kotlin list functions. joinToString also receives the
 * default-argument bit mask and resolves it here, before the call.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * kotlin.collections functions as Java calls them.
 */
public final class ListHelpers {
    private ListHelpers() {
    }

    /**
     * Throws NoSuchElementException when the list is empty.
     */
    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    /**
     * Returns null when there are no items.
     */
    public static <T extends Comparable<? super T>> T minOrNull(Iterable<? extends T> items) {
        return CollectionsKt.minOrNull(items);
    }

    /**
     * joinToString with Kotlin's default-argument mask: bit 2 leaves out the prefix, bit 4 the
     * postfix, bit 32 the transform.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                                      Function1 transform, int defaults) {
        // A null prefix counts the same as a defaulted one. Example: defaults 6 with prefix "["
        // and postfix "]" gives neither bracket.
        if ((defaults & 2) != 0 || prefix == null) {
            prefix = "";
        }
        if ((defaults & 4) != 0 || postfix == null) {
            postfix = "";
        }
        // Separator has no bit here and is always passed as given.
        if ((defaults & 32) != 0) {
            transform = null;
        }
        // A limit of -1 means no truncation, so the "..." marker is never added.
        return CollectionsKt.joinToString((Iterable) items, separator, prefix, postfix, -1, "...", transform);
    }
}
