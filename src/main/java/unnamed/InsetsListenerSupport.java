/*
 * Connects the app's InsetsListener to androidx's listener hook.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Installs an {@link InsetsListener} on a view (ViewCompat.setOnApplyWindowInsetsListener).
 */
public final class InsetsListenerSupport {
    private InsetsListenerSupport() {
    }

    public static void setOnApplyWindowInsetsListener(View view, InsetsListener listener) {
        // Each dispatch wraps the incoming WindowInsetsCompat in a new InsetsHolder. The impl of
        // whichever holder the listener returns goes back to androidx.
        ViewCompat.setOnApplyWindowInsetsListener(view,
                (v, insets) -> listener.onApplyWindowInsets(v, new InsetsHolder(insets)).impl);
    }
}
