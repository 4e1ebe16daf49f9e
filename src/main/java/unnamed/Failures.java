package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * The failures kotlin code raises, as Java calls them.
 */
public final class Failures {
    private Failures() {
    }

    /** kotlin's error(): an IllegalStateException with the message. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** A when over all the cases of an enum met none of them. */
    public static void throwNoWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
