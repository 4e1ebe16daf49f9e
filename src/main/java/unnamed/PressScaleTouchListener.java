/*
 * On touch down with animations enabled, this animates the view to pressedScale over 110 ms. On
 * release or cancel, it moves the view to the scale from scaleProvider: animated over 150 ms when
 * enabled, set at once otherwise. Other actions such as moves are ignored.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

public final class PressScaleTouchListener implements View.OnTouchListener {
    public final Producer scaleProvider;
    public final float pressedScale;

    public PressScaleTouchListener(float f, Producer producer) {
        this.pressedScale = f;
        this.scaleProvider = producer;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        float floatValue;
        float floatValue2;
        PathInterpolator interpolator = ViewAnimUtils.enterInterpolator;
        int actionMasked = motionEvent.getActionMasked();
        Producer producer = this.scaleProvider;
        // 0: down, 1: up, 3: cancel
        if (actionMasked != 0) {
            if (actionMasked == 1 || actionMasked == 3) {
                floatValue = ((Number) producer.provideValue()).floatValue();
                // Cancelling first lets the new scale start from the current value rather than
                // compete with a running animation.
                view.animate().cancel();
                if (ViewAnimUtils.isAnimationEnabled()) {
                    // The provider is asked on each release, so a changed resting scale takes
                    // effect at the next touch.
                    view.animate().scaleX(floatValue).scaleY(floatValue).setDuration(150L).setInterpolator(interpolator).start();
                } else {
                    view.setScaleX(floatValue);
                    view.setScaleY(floatValue);
                }
            }
        } else {
            // A press interrupts any release animation still running.
            view.animate().cancel();
            if (ViewAnimUtils.isAnimationEnabled()) {
                view.animate().scaleX(this.pressedScale).scaleY(this.pressedScale).setDuration(110L).setInterpolator(interpolator).start();
            } else {
                floatValue2 = ((Number) producer.provideValue()).floatValue();
                view.setScaleX(floatValue2);
                view.setScaleY(floatValue2);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, such as
        // clicks, still runs.
        return false;
    }
}
