package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend task; run is resumed through the continuation it is given. */
public interface SuspendingTask {
    Object run(Continuation<Object> continuation);
}
