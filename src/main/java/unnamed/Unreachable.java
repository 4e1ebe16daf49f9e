package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * A when over all the cases of an enum met none of them.
 */
public final class Unreachable {
    private Unreachable() {
    }

    public static void throwNoWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
