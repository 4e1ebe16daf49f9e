package unnamed;

/** A handler run when a job is cancelled. */
public abstract class CancelHandlerNode {
    /** True when the handler is to run on cancellation, not only on completion. */
    public abstract boolean isCancellable();

    public abstract void onCancelled(Throwable cause);
}
