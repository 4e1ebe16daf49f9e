/*
 * Static forwarders: listOf and throwIndexOverflow go to CollectionsOverflow, and joinToString
 * goes to ListHelpers with the separator, prefix, postfix, transform and defaults value. Each
 * method hands its arguments on unchanged and returns whatever the target returns.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * kotlin.collections functions (CollectionsOverflow, ListHelpers) under another name.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsOverflow.listOf(elements);
    }

    public static void throwIndexOverflow() {
        CollectionsOverflow.throwIndexOverflow();
    }

    @SuppressWarnings("rawtypes")
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                                      Function1 transform, int defaults) {
        return ListHelpers.joinToString(items, separator, prefix, postfix, transform, defaults);
    }
}
