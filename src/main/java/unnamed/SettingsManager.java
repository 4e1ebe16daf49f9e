package unnamed;

/**
 * Brings what is held from the settings in memory back in line with the stores, after the
 * stores' files have been replaced (a restored backup).
 */
public final class SettingsManager {
    private SettingsManager() {
    }

    /** The log level is read from pref_core_loglevel once and cached; it is read again. */
    public static void reloadSettings() {
        AtrisSubscriptionManager.cachedLogLevel = Integer.MIN_VALUE;
    }

    /** The routing rulesets are read from the store on every use, so none are held to reload. */
    public static void reloadRouting() {
    }
}
