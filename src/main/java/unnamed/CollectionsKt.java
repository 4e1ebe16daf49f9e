/*
 * One static join that passes items, separator, prefix, postfix, transform and the defaults int
 * unchanged to ListHelpers.joinToString and returns its text.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * kotlin.collections' joinToString in the form TypefaceCompatBase calls (ListHelpers).
 */
public final class CollectionsKt {
    private CollectionsKt() {
    }

    @SuppressWarnings("rawtypes")
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                                      Function1 transform, int defaults) {
        return ListHelpers.joinToString(items, separator, prefix, postfix, transform, defaults);
    }
}
