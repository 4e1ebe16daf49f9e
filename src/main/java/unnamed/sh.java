package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;

/**
 * kotlinx's delay under its minified name r: suspends the continuation for the milliseconds.
 */
public final class sh {
    private sh() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object r(long millis, Continuation continuation) {
        return DelayKt.delay(millis, continuation);
    }
}
