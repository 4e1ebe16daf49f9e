package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Whether a context shows the dark (night) theme, and applying the night mode chosen in the
 * settings.
 */
public final class ThemeHelper {
    public static final ThemeState themeState = new ThemeState();

    private ThemeHelper() {
    }

    public static boolean isNightMode(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkTheme(Context context) {
        return isNightMode(context);
    }

    public static boolean isDarkMode(Context context) {
        return isNightMode(context);
    }

    /** Sets the app's night mode from pref_ui_mode_night; open screens are recreated to match. */
    public static void applyNightMode() {
        AppCompatDelegate.setDefaultNightMode(themeState.nightMode());
    }
}
