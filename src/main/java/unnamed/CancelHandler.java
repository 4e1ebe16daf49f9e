/*
 * Running this sets the shared AtomicBoolean to true, so any work that checks the same flag can
 * see it was cancelled; run ignores kind.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Run on cancellation: marks the work as cancelled. */
public final class CancelHandler implements Runnable {
    public final AtomicBoolean cancelled;
    public final int kind;

    public CancelHandler(AtomicBoolean cancelled, int kind) {
        this.cancelled = cancelled;
        this.kind = kind;
    }

    @Override
    public void run() {
        cancelled.set(true);
    }
}
