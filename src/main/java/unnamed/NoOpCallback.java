package unnamed;

import java.util.concurrent.Executor;

/** An executor that adds no thread hop: it runs each task at once on the calling thread. */
public final class NoOpCallback implements Executor {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    private NoOpCallback() {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
