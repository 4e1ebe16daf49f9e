package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Kotlin's suspend-lambda base (SuspendLambda) for the hand-written suspend lambdas. Those write
 * create with the completion first; the real create(value, completion) hands on to that form.
 */
public abstract class SuspendLambdaBase extends SuspendLambda {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public SuspendLambdaBase(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) create((Continuation) completion, value);
    }

    @SuppressWarnings("rawtypes")
    public Continuation create(Continuation completion, Object value) {
        throw new UnsupportedOperationException("create(Continuation) has not been implemented");
    }
}
