package unnamed;

import cloud.atris.vpn.R;

/**
 * The profile's theme toggle: light stores pref_ui_mode_night "1", dark "2", system "0"; the night
 * mode is applied at once when it changed.
 */
public final class ThemeSelectionListener implements CheckedListener {
    public ThemeSelectionListener() {
    }

    @Override
    public void onLanguageChecked(int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        String mode = checkedId == R.id.themeLight ? "1" : checkedId == R.id.themeDark ? "2" : "0";
        if (!mode.equals(ThemeHelper.themeState.storedMode())) {
            AppSettings.putString(ThemeState.PREF_UI_MODE_NIGHT, mode);
            ThemeHelper.applyNightMode();
        }
    }
}
