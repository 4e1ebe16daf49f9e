/*
 * Exposes kotlin.text's blank test to Java as a static call.
 */
package unnamed;

import kotlin.text.StringsKt;

/**
 * kotlin.text's isBlank.
 */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isBlank(CharSequence text) {
        // Empty or whitespace-only text counts as blank.
        return StringsKt.isBlank(text);
    }
}
