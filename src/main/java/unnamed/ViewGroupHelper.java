package unnamed;

import android.view.ViewGroup;

/** View group calls of newer platforms. */
public final class ViewGroupHelper {
    private ViewGroupHelper() {
    }

    public static void setSuppressLayout(ViewGroup group, boolean suppress) {
        group.suppressLayout(suppress);
    }
}
