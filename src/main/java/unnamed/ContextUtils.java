package unnamed;

/**
 * kotlin's Result.throwOnFailure for the hand-written suspend lambdas (BillingCheckLambda).
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** Rethrows the exception when the resume value is a failure. */
    public static void throwOnFailure(Object result) {
        ResultHelpers.throwOnFailure(result);
    }
}
