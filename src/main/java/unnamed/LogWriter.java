package unnamed;

/**
 * The app's logger (AtrisSubscriptionManager.LOGGER) under the name the backup dialog uses.
 */
public final class LogWriter {
    public static final AtrisSubscriptionManager DEFAULT = AtrisSubscriptionManager.LOGGER;

    private LogWriter() {
    }
}
