/*
 * Forwards each log call unchanged (priority, tag, message and throwable) to the shared
 * AtrisSubscriptionManager logger held in instance.
 */
package unnamed;

/** Another name for {@link AtrisSubscriptionManager#LOGGER}. */
public final class AppLogger {
    public static final AtrisSubscriptionManager instance = AtrisSubscriptionManager.LOGGER;

    private AppLogger() {
    }

    public static void log(int priority, String tag, String message, Throwable throwable) {
        instance.log(priority, tag, message, throwable);
    }
}
