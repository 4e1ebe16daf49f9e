package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Checks of the start mode of a coroutine. */
public final class CoroutineStartChecks {
    private CoroutineStartChecks() {
    }

    public static void throwUnreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
