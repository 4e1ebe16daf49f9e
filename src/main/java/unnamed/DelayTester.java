package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The state of the core's delay test: whether a measurement is running.
 */
public final class DelayTester {
    public static final AtomicBoolean running = new AtomicBoolean(false);

    private DelayTester() {
    }
}
