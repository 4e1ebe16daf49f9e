package unnamed;

import kotlin.ResultKt;

/**
 * Makes the job of a batch of coroutines, and the failed result a coroutine resumes with.
 */
public final class JobFactory {
    private JobFactory() {
    }

    public static JobBase createJob() {
        return new JobBase();
    }

    /** A failed result holding the exception, as a continuation is resumed with it (kotlin's Result.failure). */
    public static Object recoverStackTrace(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
