package unnamed;

import kotlin.text.StringsKt;

/**
 * Trims the line breaks at the end of a text.
 */
public final class StringTrimmer {
    private StringTrimmer() {
    }

    public static String trimTrailingNewlines(String text) {
        return StringsKt.trimEnd(text, new char[]{'\n'});
    }
}
