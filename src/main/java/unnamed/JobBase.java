package unnamed;

import kotlinx.coroutines.JobImpl;

/**
 * The job of a batch of coroutines, as kotlinx's SupervisorJob: a failing child does not cancel
 * the others; cancelling it cancels them all.
 */
public final class JobBase extends JobImpl {
    public JobBase() {
        super(null);
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }
}
