package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** A coordinator behavior that keeps a top and bottom offset; touch handling goes to k and v. */
public abstract class OffsetBehavior extends CoordinatorLayout.Behavior<View> {
    public final int kind;
    public int topAndBottomOffset;

    public OffsetBehavior() {
        this(0);
    }

    public OffsetBehavior(int kind) {
        this.kind = kind;
    }

    public int getTopAndBottomOffset() {
        return topAndBottomOffset;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return k(parent, child, ev);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return v(parent, child, ev);
    }

    /** Whether to intercept the touch event. */
    public abstract boolean k(CoordinatorLayout parent, View child, MotionEvent ev);

    /** Handles the touch event; true when consumed. */
    public abstract boolean v(CoordinatorLayout parent, View child, MotionEvent ev);
}
