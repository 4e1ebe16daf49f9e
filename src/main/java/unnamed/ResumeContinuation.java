/*
 * A coroutine continuation that re-enters RetryFlowCollector.collect with itself after a
 * suspension. invokeSuspend stores the resumed value in input and marks flags before calling
 * collect(null, this).
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ResumeContinuation extends BaseContinuation {
    public Continuation continuation;
    public final RetryFlowCollector collector;
    public Object input;
    public int flags;

    public ResumeContinuation(RetryFlowCollector retryFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = retryFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // OR sets only the sign bit, so any other bits already in flags are kept.
        this.flags |= Integer.MIN_VALUE;
        return this.collector.collect(null, this);
    }
}
