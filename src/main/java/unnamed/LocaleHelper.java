package unnamed;

import java.util.Locale;

/**
 * The locale of the language chosen in the settings (Persian unless English is chosen).
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static Locale getLocale() {
        return AppLanguage.current().getLocale();
    }
}
