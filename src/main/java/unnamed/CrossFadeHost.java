package unnamed;

import android.animation.Animator;
import android.widget.TextView;

/** What a {@link CrossFadeListener} updates when a caption cross-fade ends. */
public class CrossFadeHost {
    public int currentState;
    public Animator runningAnimator;
    public TextView caption;
}
