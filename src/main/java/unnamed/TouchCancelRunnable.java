/*
 * Runs one of two touch actions for a k40 listener, chosen by kind. Kind 0 asks the parent of the
 * listener's view l to stop intercepting touch events. Any other kind first calls a(). Then, if
 * the view passes the checks, it stops interception, sends the view a cancel event and sets o.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class TouchCancelRunnable implements Runnable {
    public final int kind;
    public final k40 listener;

    public TouchCancelRunnable(k40 listener, int i) {
        this.kind = i;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        k40 listener = this.listener;
        switch (this.kind) {
            case 0:
                ViewParent parent = listener.l.getParent();
                // A view with no parent, such as a detached one, is skipped instead of throwing.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    return;
                }
                return;
            default:
                // a() runs whether or not the checks below pass.
                listener.a();
                View source = listener.l;
                // All three must hold: the view is enabled, is not long-clickable, and c() returns
                // true; otherwise nothing more happens.
                if (source.isEnabled() && !source.isLongClickable() && listener.c()) {
                    source.getParent().requestDisallowInterceptTouchEvent(true);
                    // Send a cancel event so the source view drops its pending touch handling.
                    long now = SystemClock.uptimeMillis();
                    // Down time and event time are both now, at position 0,0 with no meta state;
                    // action 3 gives the cancel named above.
                    MotionEvent cancelEvent = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                    source.onTouchEvent(cancelEvent);
                    // The obtained event goes back to the pool here and must not be touched after
                    // recycle.
                    cancelEvent.recycle();
                    // o is set only on the path where the cancel was actually sent.
                    listener.o = true;
                }
                return;
        }
    }
}
