/*
 * Sets a view's top padding to a fixed base plus the current system top inset each time insets are
 * applied, and passes the insets on unchanged.
 */
package unnamed;

import android.view.View;

public final class TopInsetPaddingListener implements InsetsListener {
    public final int topPadding;

    public TopInsetPaddingListener(int n) {
        this.topPadding = n;
    }

    @Override
    public final InsetsHolder onApplyWindowInsets(View v, InsetsHolder insets) {
        int systemTop = insets.impl.getInsets(129).top;
        // Computed from the stored base on every call, so repeated inset passes do not stack: a
        // base of 16 and an inset of 24 give 40 each time.
        v.setPadding(v.getPaddingLeft(), this.topPadding + systemTop, v.getPaddingRight(), v.getPaddingBottom());
        return insets;
    }
}
