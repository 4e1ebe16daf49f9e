package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Asks for the window insets to be applied again (ViewCompat.requestApplyInsets).
 */
public final class InsetsRequestSupport {
    private InsetsRequestSupport() {
    }

    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
