package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * kotlin's SuspendLambda (the base of a compiled suspend lambda) with create taking the
 * completion first.
 */
public abstract class SuspendLambdaBase extends SuspendLambda {
    @SuppressWarnings("unchecked")
    public SuspendLambdaBase(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    public abstract Continuation create(Continuation completion, Object value);

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return create((Continuation) completion, value);
    }
}
