package unnamed;

import android.content.Context;

/**
 * Applies the stored appearance settings: the night mode now; the language reaches each screen
 * as it attaches (BaseActivity).
 */
public final class SettingsApplier {
    private SettingsApplier() {
    }

    public static void apply(Context context) {
        ThemeHelper.applyNightMode();
    }
}
