/*
 * Drives the home screen's connected pulse from a ValueAnimator. Each update reads the animated
 * fraction and sets the scale of both rings, plus the outer ring's alpha.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.belvetec.ang.ui.AtrisHomeActivity;

/**
 * The connected pulse of the home screen (kind 0): the outer ring grows and fades, the inner one
 * grows a little.
 */
public final class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public PulseUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The target must be an AtrisHomeActivity, or the first frame throws ClassCastException.
        AtrisHomeActivity activity = (AtrisHomeActivity) target;
        float fraction = animation.getAnimatedFraction();
        // At fraction 0.5 the outer scale is 1.09, the inner 1.03 and the outer alpha 0.7; at 1.0
        // they are 1.18, 1.06 and 0.4.
        float outer = 1.0f + 0.18f * fraction;
        float inner = 1.0f + 0.06f * fraction;
        activity.getBinding().pulseOuter.setScaleX(outer);
        activity.getBinding().pulseOuter.setScaleY(outer);
        activity.getBinding().pulseOuter.setAlpha(1.0f - 0.6f * fraction);
        activity.getBinding().pulseInner.setScaleX(inner);
        activity.getBinding().pulseInner.setScaleY(inner);
    }
}
