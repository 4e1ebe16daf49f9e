/*
 * Continuation that stores the resumed value and re-invokes SuspendingCall.invoke with itself. A
 * suspension marker is passed straight through, and any other outcome is wrapped in a
 * ResultWrapper.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendResultContinuation extends BaseContinuation {
    public final SuspendingCall owner;
    public int state;
    public Object result;

    public SuspendResultContinuation(SuspendingCall owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        int n = this.state;
        this.state = n | -2147483648;
        if ((object = SuspendingCall.invoke(this.owner, this)) == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        }
        return new ResultWrapper(object);
    }
}
