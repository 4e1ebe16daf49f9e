/*
 * Continuation that stores the resumed value in result and re-enters owner.run with itself; state
 * and context carry the owner's progress between resumptions.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public final SuspendingTask owner;
    public int state;
    public Object result;
    public SavedValue context;

    public SuspendContinuation(SuspendingTask owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        int n = this.state;
        this.state = n | -2147483648;
        return this.owner.run(this);
    }
}
