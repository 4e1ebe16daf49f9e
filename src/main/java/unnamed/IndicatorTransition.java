/*
 * Moves a tab layout's selection indicator Drawable between two tabs for a given progress
 * fraction. Mode 0 slides the bounds, moving the two edges at different speeds so the indicator
 * stretches. Any other mode hides the indicator while it jumps: it fades out on the start tab and
 * fades back in on the end tab. Only the left and right bounds and the alpha change; the top and
 * bottom are kept from the current bounds.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class IndicatorTransition extends TabTransition {
    public final int mode;

    public IndicatorTransition(int mode) {
        super(23);
        this.mode = mode;
    }

    @Override
    public final void transformIndicator(TabLayout tabLayout, View startTab, View endTab, float fraction, Drawable indicator) {
        switch (mode) {
            case 0: {
                RectF startTabRect = TabTransition.getTabRect(tabLayout, startTab);
                RectF endTabRect = TabTransition.getTabRect(tabLayout, endTab);

                // The leading edge moves ahead of the trailing one, so the indicator stretches during the move
                float growLeftProgress;
                float growRightProgress;

                // The sine and cosine curves are swapped according to direction, so the edge that
                // leads the move always takes the faster sine curve.
                if (startTabRect.left < endTabRect.left) {
                    // Moving right at fraction 0.5, the left edge progress is 1 − cos(π/4) ≈ 0.29
                    // and the right edge progress is sin(π/4) ≈ 0.71. Both reach 1 at fraction 1.
                    growLeftProgress = (float) (1 - Math.cos(fraction * Math.PI / 2));
                    growRightProgress = (float) Math.sin(fraction * Math.PI / 2);

                } else {
                    growLeftProgress = (float) Math.sin(fraction * Math.PI / 2);
                    growRightProgress = (float) (1 - Math.cos(fraction * Math.PI / 2));

                }

                // The tab rectangles are truncated to int before interpolating, because setBounds
                // takes integer pixels.
                int newLeft = Interpolation.interpolate((int) startTabRect.left, growLeftProgress, (int) endTabRect.left);
                int newRight = Interpolation.interpolate((int) startTabRect.right, growRightProgress, (int) endTabRect.right);

                indicator.setBounds(newLeft, indicator.getBounds().top, newRight, indicator.getBounds().bottom);
                return;
            }
            default: {
                // Fade out over the first half, jump to the target tab, then fade back in
                RectF tabRect = TabTransition.getTabRect(tabLayout, !(fraction < 0.5F) ? endTab : startTab);
                float alpha = fraction < 0.5F
                        ? Interpolation.lerp(1.0F, 0.0F, 0.0F, 0.5F, fraction)
                        : Interpolation.lerp(0.0F, 1.0F, 0.5F, 1.0F, fraction);
                indicator.setBounds((int) tabRect.left, indicator.getBounds().top, (int) tabRect.right,
                        indicator.getBounds().bottom);
                // The 0–1 alpha is scaled to the Drawable's 0–255 range.
                indicator.setAlpha((int) (alpha * 255.0F));
                return;
            }
        }
    }

}
