package unnamed;

import androidx.core.view.WindowInsetsCompat;

/**
 * A view's window insets as a listener gets them (androidx's WindowInsetsCompat in impl).
 */
public final class InsetsHolder {
    public final WindowInsetsCompat impl;

    public InsetsHolder(WindowInsetsCompat impl) {
        this.impl = impl;
    }
}
