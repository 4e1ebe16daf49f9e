package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend call; its value, or the suspension marker, comes back from call. */
public interface SuspendingCall {
    Object call(Continuation<Object> continuation);

    static Object invoke(SuspendingCall call, Continuation<Object> continuation) {
        return call.call(continuation);
    }
}
