package unnamed;

import kotlinx.coroutines.JobSupport;

/**
 * A job whose state machine is kotlinx's JobSupport, under the names CoroutineBase uses:
 * tryResume completes it once, handleResult runs after that, onStateChanged sees the final state.
 */
public abstract class UpdateJob extends JobSupport {
    public UpdateJob(boolean active) {
        super(active);
    }

    /** Moves the job towards its final state; Markers.UNDECIDED while children still run. */
    public final Object tryResume(Object state) {
        return makeCompletingOnce$kotlinx_coroutines_core(state);
    }

    public final void handleResult(Object state) {
        afterCompletion(state);
    }

    /** Called with the final state once the job is complete. */
    public void onStateChanged(Object state) {
    }

    @Override
    protected final void onCompletionInternal(Object state) {
        onStateChanged(state);
    }

    public String cancellationMessage() {
        return "Job was cancelled";
    }

    @Override
    protected final String cancellationExceptionMessage() {
        return cancellationMessage();
    }

    /** Handles an exception thrown by a completion handler. */
    public void startCoroutine(Block block) {
        throw new RuntimeException(block.exception);
    }

    @Override
    public final void handleOnCompletionException$kotlinx_coroutines_core(Throwable exception) {
        startCoroutine(new Block(exception));
    }

    /** True when the failure was handled here. */
    public boolean handleException(Throwable failure) {
        return false;
    }

    @Override
    protected final boolean handleJobException(Throwable failure) {
        return handleException(failure);
    }
}
