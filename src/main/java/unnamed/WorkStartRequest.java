package unnamed;

/** The request a started piece of work completes: with a value, or with a failure. */
public abstract class WorkStartRequest {
    /** Where cancellation listeners go; null when the request cannot be cancelled. */
    public CancellationRegistry registry;

    public abstract boolean set(Object value);

    public abstract boolean setException(Throwable failure);
}
