package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The state of a suspend function between its suspensions (Kotlin's ContinuationImpl). */
public abstract class BaseContinuation extends ContinuationImpl {
    public BaseContinuation(Continuation<Object> completion) {
        super(completion);
    }

    /**
     * A new instance of this block for {@code receiver}, completing into {@code completion}; for a
     * coroutine that is its own receiver.
     */
    public Continuation<kotlin.Unit> create(Continuation<?> completion, Continuation<?> receiver) {
        return create((Object) receiver, completion);
    }
}
