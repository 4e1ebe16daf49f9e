package unnamed;

import java.util.Locale;

/**
 * Reads settings back after a restore replaced the stores.
 */
public final class SettingsManager {
    private SettingsManager() {
    }

    /** The restored language becomes the process's default locale. */
    public static void reloadSettings() {
        Locale.setDefault(LocaleHelper.getLocale());
    }

    /** The restored routing rulesets are read and stored again in the current form. */
    public static void reloadRouting() {
        AppSettings.encodeRoutingRulesets(AppSettings.decodeRoutingRulesets());
    }
}
