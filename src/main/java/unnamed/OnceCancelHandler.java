/*
 * Cancellation handler that forwards the first onCancelled call to its continuation. The
 * compare-and-set from 0 to 1 on the volatile flag, done through the static field updater, makes
 * any repeated or concurrent call a no-op, so cancel runs at most once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OnceCancelHandler extends CancelHandlerNode {
    private volatile int _invoked$volatile;
    public static final AtomicIntegerFieldUpdater invokedUpdater;
    public final ResumableContinuation continuation;

    static {
        AtomicIntegerFieldUpdater newUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceCancelHandler.class, "_invoked$volatile");
        invokedUpdater = newUpdater;
    }

    public OnceCancelHandler(ResumableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final void onCancelled(Throwable th) {
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            this.continuation.cancel(th);
        }
    }
}
