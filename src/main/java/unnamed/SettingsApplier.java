package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.Locale;

/**
 * Applies the stored theme and language. A changed night mode recreates the open screens (which
 * then also take the stored language); otherwise a screen showing another language than the
 * stored one is recreated in it.
 */
public final class SettingsApplier {
    private SettingsApplier() {
    }

    public static void apply(Context context) {
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        ThemeHelper.applyNightMode();
        if (nightMode != AppCompatDelegate.getDefaultNightMode()) {
            return;
        }
        Locale locale = LocaleHelper.getLocale();
        if (context instanceof Activity
                && !locale.getLanguage().equals(context.getResources().getConfiguration().getLocales().get(0).getLanguage())) {
            ((Activity) context).recreate();
        }
    }
}
