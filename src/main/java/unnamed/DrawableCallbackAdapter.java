/*
 * Forwards the invalidate, schedule and unschedule callbacks of a drawable to the host drawable's
 * own self methods, ignoring which drawable made the call, so that the host redraws and runs
 * scheduled work in its place.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackAdapter implements Drawable.Callback {

    public final HostDrawable host;

    public DrawableCallbackAdapter(HostDrawable host) {
        this.host = host;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        host.invalidateSelf();
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        host.scheduleSelf(runnable, when);
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        host.unscheduleSelf(runnable);
    }
}
