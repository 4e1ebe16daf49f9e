/*
 * Holds no state. DEFAULT passes each log call, with all four arguments unchanged, to the shared
 * AtrisSubscriptionManager.LOGGER.
 */
package unnamed;

/** Another name for {@link AtrisSubscriptionManager#LOGGER}. */
public final class LogChannel {
    public static final LogChannel DEFAULT = new LogChannel();

    private LogChannel() {
    }

    public void log(int priority, String tag, String message, Throwable throwable) {
        AtrisSubscriptionManager.LOGGER.log(priority, tag, message, throwable);
    }
}
