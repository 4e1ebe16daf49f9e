package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null-safe equality (StringEquality) under another name.
 */
public final class ValueChecks {
    private ValueChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
