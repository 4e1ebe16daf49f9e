/*
 * Static forwarders to ViewAnimUtils: each method passes its arguments through unchanged and
 * returns whatever ViewAnimUtils returns, so callers can use either class name.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * {@link ViewAnimUtils} under another name.
 */
public final class MotionUtils {
    /**
     * Private constructor, since the class only groups static methods.
     */
    private MotionUtils() {
    }

    public static boolean isAnimationEnabled() {
        return ViewAnimUtils.isAnimationEnabled();
    }

    public static void applyWindowInsets(LinearLayout container) {
        ViewAnimUtils.applyWindowInsets(container);
    }

    /**
     * Arguments go through in the same order; pressScale, the supplier and defaults are not read
     * or checked here.
     */
    public static void addPressFeedback(View target, float pressScale, DispatchingSupplier isPressedChanged, int defaults) {
        ViewAnimUtils.addPressFeedback(target, pressScale, isPressedChanged, defaults);
    }

    public static void updateBottomNav(BaseActivity activity, ConstraintLayout bottomNav, NavTab active) {
        ViewAnimUtils.updateBottomNav(activity, bottomNav, active);
    }

    public static void animateChildrenIn(LinearLayout container) {
        ViewAnimUtils.animateChildrenIn(container);
    }
}
