package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The base of the hand-written suspend lambdas that write create with the completion first and
 * invokeSuspend over the plain resume value (SuspendTask). It is its own continuation: a resume
 * runs invokeSuspend again and hands a finished result to the completion.
 */
public abstract class SuspendLambda implements Continuation<Object> {
    private final int arity;
    private final Continuation<Object> completion;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public SuspendLambda(int arity, Continuation completion) {
        this.arity = arity;
        this.completion = (Continuation<Object>) completion;
    }

    public int getArity() {
        return arity;
    }

    /** A fresh copy of this lambda that finishes into completion. */
    public abstract Continuation<?> create(Continuation<?> completion, Object value);

    /** Runs the body; returns its value or the suspension marker. */
    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return completion != null ? completion.getContext() : EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
        } catch (Throwable e) {
            outcome = kotlin.ResultKt.createFailure(e);
        }
        if (outcome != IntrinsicsKt.getCOROUTINE_SUSPENDED() && completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
