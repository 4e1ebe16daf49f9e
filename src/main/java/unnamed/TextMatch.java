package unnamed;

import kotlin.text.StringsKt;

/**
 * kotlin.text comparisons as Java calls them.
 */
public final class TextMatch {
    private TextMatch() {
    }

    /** Equal ignoring case. */
    public static boolean sameText(String first, String second) {
        return StringsKt.equals(first, second, true);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
