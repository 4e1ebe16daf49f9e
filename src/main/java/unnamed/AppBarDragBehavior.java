/*
 * Lets a touch drag and fling move an AppBarLayout vertically inside a CoordinatorLayout. The
 * intercept hook k starts a drag on a down event inside the bar and claims the gesture once
 * movement passes the touch slop. The touch hook v turns finger movement into offset changes and,
 * on release, into an OverScroller fling. Both hooks share isDragging, activePointerId, lastTouchY
 * and the velocity tracker. Subclasses supply the current offset and how a clamped offset is
 * applied.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;

public abstract class AppBarDragBehavior extends OffsetBehavior {

    /**
     * Created lazily by the first fling and kept for later flings; a down event that hits the bar
     * aborts a fling that is still running.
     */
    public OverScroller scroller;

    /**
     * Animation step for the running fling; it is removed from the view before a new fling is
     * posted, so only one runs at a time.
     */
    public HeaderFlingRunnable flingRunnable;

    public boolean isDragging;
    /**
     * Pointer id being followed; -1 means none, and then move events are ignored.
     */
    public int activePointerId;
    /**
     * Y of the followed pointer at the last handled event, used as the base for each drag step and
     * for the slop check.
     */
    public int lastTouchY;
    public VelocityTracker velocityTracker;
    /**
     * Stays -1 until the first intercept call reads the scaled touch slop from ViewConfiguration,
     * which needs the parent's context.
     */
    public int touchSlop = -1;

    public AppBarDragBehavior() {}
    public AppBarDragBehavior(int behavior) {
        super(behavior);
    }

    @Override
    public final boolean k(
            CoordinatorLayout parent,
            View child,
            MotionEvent ev
    ) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        // Claims the gesture only once a started drag moves past the slop: with lastTouchY 100 and
        // a slop of 8, y 110 gives a difference of 10, so it returns true and moves the base to
        // 110.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isDragging) {
            if (activePointerId == -1) {
                return false;
            }

            final int pointerIndex = ev.findPointerIndex(activePointerId);
            if (pointerIndex == -1) {
                return false;
            }

            final int y = (int) ev.getY(pointerIndex);
            final int yDiff = Math.abs(y - lastTouchY);
            if (yDiff > touchSlop) {
                lastTouchY = y;
                return true;
            }
        }

        // A down event always clears the followed pointer first, so a stale id from an earlier
        // gesture is never used.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activePointerId = -1;

            final int x = (int) ev.getX();
            final int y = (int) ev.getY();

            // Dragging may only start when the scrolling child is at its top and the touch hits the bar
            Reference scrollingChildRef = null;
            boolean canDrag = true;
            if (scrollingChildRef != null) {
                View scrollingChild = (View) scrollingChildRef.get();
                canDrag = scrollingChild != null
                        && scrollingChild.isShown()
                        && !scrollingChild.canScrollVertically(-1);
            }
            isDragging = canDrag && parent.isPointInChildBounds(child, x, y);

            // On a drag start the first pointer becomes the followed one and a velocity tracker is
            // made ready for the fling on release.
            if (isDragging) {
                lastTouchY = y;
                activePointerId = ev.getPointerId(0);
                ensureVelocityTracker();

                // Stops a fling still in progress and claims the touch at once, so a finger on the
                // moving bar catches it.
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                    return true;
                }
            }
        }

        // Every event seen here is fed to the tracker, so the release velocity covers the whole
        // gesture.
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        return false;
    }

    /**
     * Handles claimed touches: moves shift the offset, release starts a fling, and cancel or
     * release clears the drag state.
     */
    @Override
    public final boolean v(
            final CoordinatorLayout parent,
            final View child,
            MotionEvent ev
    ) {
        boolean consumed = false;

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    return false;
                }

                final int y = (int) ev.getY(activePointerIndex);
                // Positive dy means the finger moved up: with lastTouchY 200 and y 180, dy is 20,
                // and the offset becomes the current offset minus 20, kept between minus the total
                // scroll range and 0.
                final int dy = lastTouchY - y;
                lastTouchY = y;

                scroll(
                        parent,
                        child,
                        dy,
                        -((AppBarLayout) child).getTotalScrollRange(),
                        0);

                break;
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // Velocity is computed in pixels per second (1000 ms units) and passed to
                    // fling with the same lower bound the drag uses.
                    velocityTracker.computeCurrentVelocity(1000);
                    final float yVelocity = velocityTracker.getYVelocity(activePointerId);
                    fling(parent, child, -((AppBarLayout) child).getTotalScrollRange(), yVelocity);

                    consumed = true;
                }
            // Release falls through to here after its fling, so both cases end the drag and
            // recycle the tracker; the tracker is then null, so the release event is not added
            // again below.
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                activePointerId = -1;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a pointer lifts, the other of the first two pointers is followed: lifting
                // index 0 picks index 1, any other index picks 0, and its y is rounded to the
                // nearest pixel.
                int newIndex = ev.getActionIndex() == 0 ? 1 : 0;
                activePointerId = ev.getPointerId(newIndex);
                lastTouchY = (int) (ev.getY(newIndex) + 0.5f);
                break;
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        // After a release isDragging is already false, so consumed is what keeps that event
        // reported as handled.
        return isDragging || consumed;
    }

    /**
     * Starts a fling from the current offset, limited to the range from minOffset to 0, and
     * returns whether an animation was posted.
     */
    private boolean fling(
            CoordinatorLayout coordinatorLayout,
            View layout,
            int minOffset,
            float velocityY
    ) {
        if (flingRunnable != null) {
            layout.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }

        if (scroller == null) {
            scroller = new OverScroller(layout.getContext());
        }

        scroller.fling(
                /* startX = */ 0,
                /* startY = */ getTopAndBottomOffset(),
                /* velocityX = */ 0,
                /* velocityY = */ Math.round(velocityY),
                /* minX = */ 0,
                /* maxX = */ 0,
                /* miny = */ minOffset,
                /* maxY = */ 0
        );

        // computeScrollOffset returns true while the fling still has distance to cover; only then
        // is a step posted for the next animation frame.
        if (scroller.computeScrollOffset()) {
            flingRunnable = new HeaderFlingRunnable(this, coordinatorLayout, layout);
            layout.postOnAnimation(flingRunnable);
            return true;
        } else {

            AppBarLayout appBarLayout = (AppBarLayout) layout;
            // With no fling to run, a lift-on-scroll bar is marked lifted whenever its offset is
            // below 0, that is, partly collapsed.
            if (appBarLayout.isLiftOnScroll()) {
                appBarLayout.setLifted(getTopAndBottomOffset() < 0);
            }

            return false;
        }
    }

    private int scroll(
            CoordinatorLayout coordinatorLayout,
            View layout,
            int dy,
            int minOffset,
            int maxOffset
    ) {
        // The new offset is the current offset minus the finger step, clamped by the subclass to
        // the given bounds.
        return applyOffset(coordinatorLayout, layout, getCurrentOffset() - dy, minOffset, maxOffset);
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    // Offset that drag scrolling is applied relative to.
    public abstract int getCurrentOffset();

    // Applies a new offset limited to the given bounds.
    public abstract int applyOffset(
            CoordinatorLayout coordinatorLayout,
            View layout,
            int newOffset,
            int minOffset,
            int maxOffset
    );

    public final void scrollTo(CoordinatorLayout c, View layout, int offdt) {
        // Passes the widest int bounds, so the requested offset is handed to applyOffset without a
        // practical limit.
        applyOffset(c, layout, offdt, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }
}
