package unnamed;

import android.animation.ValueAnimator;

/** A listener for changes of the animator duration scale (API 33). */
public interface i5 extends ValueAnimator.DurationScaleChangeListener {
}
