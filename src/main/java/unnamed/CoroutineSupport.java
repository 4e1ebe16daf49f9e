package unnamed;

/**
 * kotlin's Result helpers for the hand-written suspend lambdas.
 */
public final class CoroutineSupport {
    private CoroutineSupport() {
    }

    /** Rethrows the exception when the resume value is a failure. */
    public static void throwOnFailure(Object result) {
        ResultHelpers.throwOnFailure(result);
    }
}
