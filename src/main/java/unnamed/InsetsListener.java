package unnamed;

import android.view.View;

/**
 * A window insets listener (androidx's OnApplyWindowInsetsListener) on {@link InsetsHolder}.
 */
public interface InsetsListener {
    InsetsHolder onApplyWindowInsets(View view, InsetsHolder insets);
}
