package unnamed;

/**
 * The app's logger (AtrisSubscriptionManager.LOGGER) under the name the base screen and the update
 * checker use. The one-argument log writes a warning under the app's tag.
 */
public final class AppLog {
    public static final AtrisSubscriptionManager instance = AtrisSubscriptionManager.LOGGER;

    private AppLog() {
    }

    public static void log(String message) {
        instance.log(5, "cloud.atris.vpn", message, null);
    }
}
