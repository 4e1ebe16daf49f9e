/*
 * Static forwarders to Failures: one throws a null-pointer error carrying a message, the other
 * reports an unmatched when-branch.
 */
package unnamed;

/**
 * Failures under another name.
 */
public final class Checks {
    private Checks() {
    }

    public static void throwNullPointer(String message) {
        Failures.throwNullPointer(message);
    }

    public static void noWhenBranchMatched() {
        Failures.throwNoWhenBranch();
    }
}
