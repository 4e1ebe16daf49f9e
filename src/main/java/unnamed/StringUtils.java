package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * kotlin.text string functions as Java calls them, and the app's version name.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String trimEnd(String text, char trailing) {
        return StringsKt.trimEnd(text, new char[]{trailing});
    }

    /** The first count characters (note: the count comes first). */
    public static String take(int count, String text) {
        return StringsKt.take(text, count);
    }

    public static String substringBefore(String text, String delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** indexOf with Kotlin's default-argument mask: bit 2 searches from 0, bit 4 matches case. */
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int defaults) {
        if ((defaults & 2) != 0) {
            startIndex = 0;
        }
        if ((defaults & 4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }

    /** split with Kotlin's default-argument mask: bit 2 matches case, bit 4 sets no limit. */
    public static List<String> split(CharSequence text, char[] delimiters, int defaults) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static String versionName() {
        return AppInfo.versionName();
    }
}
