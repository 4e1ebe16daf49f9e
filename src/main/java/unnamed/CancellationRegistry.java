package unnamed;

import java.util.concurrent.Executor;

/** Takes listeners to run, on the given executor, when a request is cancelled. */
public interface CancellationRegistry {
    void register(Runnable listener, Executor executor);
}
