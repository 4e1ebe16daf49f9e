/*
 * Hands on to Failures.throwNoWhenBranch, for a when with no matching branch.
 */
package unnamed;

/**
 * Failures.throwNoWhenBranch under another name.
 */
public final class Unreachable {
    private Unreachable() {
    }

    public static void throwNoWhenBranchMatched() {
        Failures.throwNoWhenBranch();
    }
}
