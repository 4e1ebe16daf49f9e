/*
 * Finishes one step of a text cross-fade on a CrossFadeHost. At the start, the incoming view
 * becomes visible at zero alpha so the animation can fade it in. At the end, the host records the
 * new state and drops its animator reference. The outgoing view is hidden, and the incoming view's
 * offset and opacity are reset. When mode2 is 1, the host's caption text is cleared as well.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class CrossFadeListener extends AnimatorListenerAdapter {
    public final CrossFadeHost host;
    public final TextView hideView;
    public final int mode;
    public final int mode2;
    public final TextView showView;

    public CrossFadeListener(CrossFadeHost crossFadeHost, int i, TextView textView, int i2, TextView textView2) {
        this.host = crossFadeHost;
        this.mode = i;
        this.hideView = textView;
        this.mode2 = i2;
        this.showView = textView2;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        CrossFadeHost crossFadeHost = this.host;
        crossFadeHost.currentState = this.mode;
        // Clearing this tells the host that no cross-fade is running any more.
        crossFadeHost.runningAnimator = null;
        View view = this.hideView;
        if (view != null) {
            // 4 is INVISIBLE, which hides the view but keeps its layout space.
            view.setVisibility(4);
            // The caption is cleared only when there is an outgoing view to hide.
            if (this.mode2 == 1) {
                TextView textView = crossFadeHost.caption;
                if (textView != null) {
                    textView.setText((CharSequence) null);
                }
            }
        }
        View view2 = this.showView;
        if (view2 != null) {
            // The incoming view always ends at its resting offset and full opacity, wherever the
            // animation stopped.
            view2.setTranslationY(0.0f);
            view2.setAlpha(1.0f);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        View view = this.showView;
        if (view != null) {
            // 0 is VISIBLE, and zero alpha makes the fade-in start from fully transparent.
            view.setVisibility(0);
            view.setAlpha(0.0f);
        }
    }
}
