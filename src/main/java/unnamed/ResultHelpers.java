package unnamed;

import kotlin.ResultKt;

/**
 * Result.throwOnFailure for Java: throws the exception a failed result holds.
 */
public final class ResultHelpers {
    private ResultHelpers() {
    }

    public static void throwOnFailure(Object result) {
        Throwable exception = ResultUtils.exceptionOrNull(result);
        if (exception != null) {
            ResultKt.throwOnFailure(new kotlin.Result.Failure(exception));
        }
    }
}
