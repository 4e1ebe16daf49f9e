package unnamed;

import kotlin.Result;

/**
 * Result.exceptionOrNull for Java: the exception of a failed result (a Failure or a
 * kotlin.Result failure), null for a value.
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static Throwable exceptionOrNull(Object result) {
        if (result instanceof Failure) {
            return ((Failure) result).exception;
        }
        if (result instanceof Result.Failure) {
            return ((Result.Failure) result).exception;
        }
        return null;
    }
}
