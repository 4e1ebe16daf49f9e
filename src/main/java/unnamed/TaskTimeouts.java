package unnamed;

import java.util.concurrent.TimeUnit;

/** Waits for the next task whose time is up. */
public final class TaskTimeouts {
    public static final long IDLE_TIMEOUT_MILLIS = 60000L;

    private TaskTimeouts() {
    }

    /**
     * Called with {@link Task#lock} held. Waits until signalled or idle for a minute, then hands
     * back the head task, which tells the waiting thread to end.
     */
    public static Task awaitTimeout() throws InterruptedException {
        Task.condition.await(IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        return Task.current;
    }
}
