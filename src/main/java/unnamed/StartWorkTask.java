package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Makes the work's value, unless it was cancelled first, and completes the request with it. */
public final class StartWorkTask implements Runnable {
    public final AtomicBoolean cancelled;
    public final WorkStartRequest request;
    public final Producer producer;
    public final int kind;

    public StartWorkTask(AtomicBoolean cancelled, WorkStartRequest request, Producer producer, int kind) {
        this.cancelled = cancelled;
        this.request = request;
        this.producer = producer;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (cancelled.get()) {
            return;
        }
        try {
            request.set(producer.invoke());
        } catch (Throwable failure) {
            request.setException(failure);
        }
    }
}
