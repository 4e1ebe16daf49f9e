package unnamed;

import java.util.Locale;

/**
 * Brings what is held from the settings in memory back in line with the stores, after the
 * stores' files have been replaced (a restored backup).
 */
public final class SettingsManager {
    private SettingsManager() {
    }

    /**
     * The log level, read from pref_core_loglevel once and cached, is read again; the restored
     * language becomes the process's default locale.
     */
    public static void reloadSettings() {
        AtrisSubscriptionManager.cachedLogLevel = Integer.MIN_VALUE;
        Locale.setDefault(LocaleHelper.getLocale());
    }

    /** The restored routing rulesets are read and stored again in the current form. */
    public static void reloadRouting() {
        AppSettings.encodeRoutingRulesets(AppSettings.decodeRoutingRulesets());
    }
}
