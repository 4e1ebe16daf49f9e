package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * Kotlin's throw helpers: error(message), a null where none may be, an unmatched when branch.
 */
public final class Failures {
    private Failures() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNoWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }
}
