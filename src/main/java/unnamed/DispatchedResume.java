package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

/** Resumes a continuation through its dispatcher, unless it was cancelled. */
public final class DispatchedResume {
    private DispatchedResume() {
    }

    public static <T> void resumeCancellable(Continuation<T> continuation, Object value) {
        DispatchedContinuationKt.resumeCancellableWith(continuation, value);
    }
}
