package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ThreadContextKt;

/** The thread-local elements of a coroutine context, taken once for repeated use. */
public final class ThreadContextSupport {
    private ThreadContextSupport() {
    }

    public static Object threadContextElements(CoroutineContext context) {
        return ThreadContextKt.threadContextElements(context);
    }
}
