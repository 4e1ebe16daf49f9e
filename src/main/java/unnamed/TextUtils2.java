package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * kotlin.text string functions as Java calls them.
 */
public final class TextUtils2 {
    private TextUtils2() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /** Whether the text is the expected word, ignoring case. */
    public static boolean matches(String text, String expected) {
        return StringsKt.equals(text, expected, true);
    }

    public static String nullIfEmpty(String text) {
        return text.isEmpty() ? null : text;
    }

    /** The text in groups of four characters, as a card number is written. */
    public static List<String> splitIntoGroups(CharSequence text) {
        return StringsKt.chunked(text, 4);
    }
}
