package unnamed;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The night mode chosen in the settings under pref_ui_mode_night: "1" light, "2" dark (the
 * default), anything else follows the system.
 */
public final class ThemeState {
    public static final String PREF_UI_MODE_NIGHT = "pref_ui_mode_night";

    public String storedMode() {
        return AppSettings.getInstance().getString(PREF_UI_MODE_NIGHT, "2");
    }

    /** The chosen mode as an AppCompatDelegate night mode. */
    public int nightMode() {
        String mode = storedMode();
        if ("1".equals(mode)) {
            return AppCompatDelegate.MODE_NIGHT_NO;
        }
        if ("2".equals(mode)) {
            return AppCompatDelegate.MODE_NIGHT_YES;
        }
        return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
    }
}
