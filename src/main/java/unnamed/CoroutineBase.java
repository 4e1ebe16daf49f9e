/*
 * A coroutine that is also its own job and scope. Results reach resumeWith, go through tryResume,
 * and then reach handleResult. Final states come back through onStateChanged, which routes them to
 * the overridable onCancelled or onSuccess hooks. startInMode chooses how the body starts by the
 * ordinal of the CoroutineStart mode, which is kotlinx's order DEFAULT, LAZY, ATOMIC,
 * UNDISPATCHED. The constructor links the job to the parent Job found in the given context before
 * it builds this coroutine's own context.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public abstract class CoroutineBase extends UpdateJob implements Continuation, CoroutineScope {
    public final CoroutineContext context;

    public CoroutineBase(CoroutineContext parentContext, boolean initParentJob) {
        super(initParentJob);
        // The parent Job is read from the incoming context. It is linked before `context` is
        // assigned because the new context is derived from it.
        this.initParentJob((Job) parentContext.get(AppContainer.JOB_KEY));
        // Adding this object puts it into its own context as the Job element, replacing the
        // parent's.
        this.context = parentContext.plus(this);
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object result) {
        // A failed Result is wrapped in CompletedExceptionally, not marked as handled, so the job
        // state machine sees the failure. A successful value passes through unchanged.
        Throwable exception = ResultUtils.exceptionOrNull(result);
        Object state = this.tryResume(exception != null ? new CompletedExceptionally(exception, false) : result);
        // Only a state other than the UNDECIDED marker is passed to handleResult.
        if (state == Markers.UNDECIDED) {
            return;
        }

        this.handleResult(state);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    public void onCancelled(Throwable cause, boolean handled) {
    }

    public void onSuccess(Object value) {
    }

    /**
     * A CompletedExceptionally state goes to onCancelled along with its cause and handled flag.
     * Any other state is treated as the success value, and both hooks do nothing unless a subclass
     * overrides them.
     */
    @Override
    public final void onStateChanged(Object state) {
        if (state instanceof CompletedExceptionally) {
            CompletedExceptionally completed = (CompletedExceptionally) state;
            onCancelled(completed.cause, completed.getHandled());
            return;
        }
        onSuccess(state);
    }

    @Override
    public final String cancellationMessage() {
        // For example, a subclass with the simple name Foo gives "Foo was cancelled".
        return this.getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final void startCoroutine(Block block) {
        DelayHelper.startCoroutine(this.context, block);
    }

    public final void startInMode(CoroutineStart mode, CoroutineBase receiver, CoroutineFunction2 block) {
        Unit unit = Unit.INSTANCE;
        switch (mode.ordinal()) {
            case 0:
                // Dispatched start; a failure while dispatching completes this coroutine and is rethrown
                try {
                    DispatchedResume.resumeCancellable(
                            DatabaseHelper.intercepted(((BaseContinuation) block).create(this, receiver)), unit);
                } catch (Throwable e) {
                    // A WrappedException is unwrapped to its cause, so the coroutine completes
                    // with the underlying error and the caller gets that same error rather than
                    // the wrapper.
                    Throwable cause = e instanceof WrappedException ? ((WrappedException) e).cause : e;
                    this.resumeWith(JobFactory.recoverStackTrace(cause));
                    throw sneakyThrow(cause);
                }
                break;
            case 1:
                // Lazy start: nothing runs until the job is started explicitly
                break;
            case 2:
                // Same creation and interception as case 0, but resumed through plain resumeWith
                // instead of the cancellable path.
                DatabaseHelper.intercepted(((BaseContinuation) block).create(this, receiver)).resumeWith(unit);
                break;
            case 3: {
                // Undispatched start: run the block right here in this coroutine's thread context
                Object outcome;
                try {
                    CoroutineContext context = this.context;
                    // The thread context is switched for the block's call and restored in the
                    // finally clause, even when the block throws.
                    Object previous = ThreadContextHelper.updateThreadContext(context, null);
                    try {
                        DatabaseHelper.checkArity(2, block);
                        outcome = block.invoke(receiver, this);
                    } finally {
                        ThreadContextHelper.restoreThreadContext(context, previous);
                    }
                } catch (Throwable e) {
                    // In this case the error completes the coroutine with a recovered stack trace
                    // and is not rethrown, unlike case 0.
                    this.resumeWith(JobFactory.recoverStackTrace(e instanceof WrappedException ? ((WrappedException) e).cause : e));
                    return;
                }
                // A suspended block resumes this continuation later by itself, so only an
                // immediate result is passed to resumeWith.
                if (outcome != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    this.resumeWith(outcome);
                }
                break;
            }
            default:
                CoroutineStartChecks.throwUnreachable();
        }
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
