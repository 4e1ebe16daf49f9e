package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Equality that allows nulls (kotlin's ==).
 */
public final class ValueChecks {
    private ValueChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
