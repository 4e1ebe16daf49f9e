/*
 * Exposes Kotlin's trim to Java as a static call.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's CharSequence.trim for Java. */
public final class Strings {
    private Strings() {
    }

    public static CharSequence trim(CharSequence text) {
        // Leading and trailing whitespace go; the result stays a CharSequence.
        return StringsKt.trim(text);
    }
}
