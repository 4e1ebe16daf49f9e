package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Locale;

/**
 * Applies the stored theme and language: the night mode at once, and a screen showing another
 * language than the stored one is recreated in it.
 */
public final class SettingsApplier {
    private SettingsApplier() {
    }

    public static void apply(Context context) {
        ThemeHelper.applyNightMode();
        Locale locale = LocaleHelper.getLocale();
        if (context instanceof Activity
                && !locale.getLanguage().equals(context.getResources().getConfiguration().getLocales().get(0).getLanguage())) {
            ((Activity) context).recreate();
        }
    }
}
