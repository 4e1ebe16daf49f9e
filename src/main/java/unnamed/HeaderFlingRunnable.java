/*
 * Advances a header fling by one frame: while the behavior's scroller still reports motion, it
 * scrolls the header to the scroller's current y and posts itself again for the next animation
 * frame.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Moves the header one animation frame further along the running fling. */
public final class HeaderFlingRunnable implements Runnable {
    public final AppBarDragBehavior behavior;
    public final CoordinatorLayout parent;
    public final View layout;

    public HeaderFlingRunnable(AppBarDragBehavior behavior, CoordinatorLayout parent, View layout) {
        this.behavior = behavior;
        this.parent = parent;
        this.layout = layout;
    }

    @Override
    public void run() {
        // The chain stops when the scroller is null or when computeScrollOffset reports that the
        // fling has ended.
        if (behavior.scroller != null && behavior.scroller.computeScrollOffset()) {
            behavior.scrollTo(parent, layout, behavior.scroller.getCurrY());
            layout.postOnAnimation(this);
        }
    }
}
