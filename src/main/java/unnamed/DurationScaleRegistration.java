/*
 * Holds a listener registered for changes to Android's animator duration scale. unregisterListener
 * removes it, clears the field so this object stops referencing it, and returns the platform's
 * result.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DurationScaleRegistration {
    public final l5 handler;
    public ValueAnimator.DurationScaleChangeListener registeredListener;

    public DurationScaleRegistration(l5 handler) {
        this.handler = handler;
    }

    public final boolean unregisterListener() {
        boolean unregisterDurationScaleChangeListener = ValueAnimator.unregisterDurationScaleChangeListener(this.registeredListener);
        this.registeredListener = null;
        return unregisterDurationScaleChangeListener;
    }
}
