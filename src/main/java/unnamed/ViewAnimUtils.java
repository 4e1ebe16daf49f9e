/*
 * Static view helpers for screens: a check of the system animation setting, top padding for window
 * insets, scale feedback on tap, bottom navigation highlighting, a staggered entry of children,
 * and a looping backdrop drift. The entry and backdrop helpers check isAnimationEnabled first and
 * do nothing, or return null, when animators are off. updateBottomNav reuses addPressFeedback for
 * every tab it finds.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cloud.atris.vpn.R;

import com.belvetec.ang.ui.AtrisBillingActivity;
import com.belvetec.ang.ui.AtrisHomeActivity;
import com.belvetec.ang.ui.AtrisProfileActivity;
import com.belvetec.ang.ui.AtrisServersActivity;

import java.util.List;

public final class ViewAnimUtils {

    /** Curva d'uscita usata per l'entrata a cascata. */
    public static final PathInterpolator enterInterpolator = new PathInterpolator(0.23f, 1.0f, 0.32f, 1.0f);

    /** true se il sistema consente le animazioni (preferenza reduce-motion = scala 0). */
    public static boolean isAnimationEnabled() {
        // ValueAnimator.areAnimatorsEnabled exists only from API 26, so older devices are treated
        // as having animations on.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ValueAnimator.areAnimatorsEnabled();
    }

    /**
     * Installa un listener di insets che parte dal padding superiore attuale del contenitore.
     */
    public static void applyWindowInsets(LinearLayout container) {
        // The padding is read before the listener is installed, so the listener is given the
        // layout's starting padding as its base.
        final int basePadTop = container.getPaddingTop();
        InsetsListenerSupport.setOnApplyWindowInsetsListener(container, new TopInsetPaddingListener(basePadTop));
        // richiede subito l'applicazione degli insets
        InsetsRequestSupport.requestApplyInsets(container);
    }

    /**
     * Scale feedback on tap. Bit 2 of defaults: the default scale 0.97; bit 4: the default callback.
     */
    public static void addPressFeedback(View target, float pressScale, DispatchingSupplier isPressedChanged,
                                        int defaults) {
        // Bit 2 replaces the caller's scale with 0.97. Bit 4 uses a built-in callback and ignores
        // isPressedChanged. With neither bit set and a null supplier, the callback is null; for
        // example, defaults 6 applies both bits.
        if ((defaults & 2) != 0) pressScale = 0.97f;
        PressCallback callback = (defaults & 4) != 0 ? new ValueProvider2(5)::invoke : isPressedChanged == null ? null : isPressedChanged::produce;
        target.setOnTouchListener(new PressScaleTouchListener(pressScale, callback));
    }

    /**
     * Colora la voce attiva della bottom nav e imposta i click handler verso le 4 Activity dello shell.
     */
    public static void updateBottomNav(BaseActivity activity, ConstraintLayout bottomNav, NavTab active) {
        // Each triple holds a view id, its tab and the activity class to open; an id not found in
        // this layout is skipped.
        List<ValueTriple> navItems = (List<ValueTriple>) CollectionUtils.listOf(
                new ValueTriple(R.id.navHome, NavTab.HOME, AtrisHomeActivity.class),
                new ValueTriple(R.id.navServers, NavTab.SERVERS, AtrisServersActivity.class),
                new ValueTriple(R.id.navBilling, NavTab.BILLING, AtrisBillingActivity.class),
                new ValueTriple(R.id.navProfile, NavTab.PROFILE, AtrisProfileActivity.class));
        for (ValueTriple q : navItems) {
            int viewId = ((Number) q.first).intValue();
            NavTab tab = (NavTab) q.second;
            Class target = (Class) q.third;
            ViewGroup item = (ViewGroup) bottomNav.findViewById(viewId);
            if (item == null) continue;

            // The active tab gets the primary color and the selected background. The others get
            // the muted color and a null background, which clears any earlier highlight.
            boolean on = tab == active;
            int color = activity.getColor(on ? R.color.atris_primary : R.color.atris_muted);
            item.setBackground(on ? activity.getDrawable(R.drawable.bg_atris_nav_selected) : null);
            // Only direct children are tinted: ImageViews get a tint list and TextViews a text
            // color, and other views are left alone.
            for (int i = 0; i < item.getChildCount(); i++) {
                View child = item.getChildAt(i);
                if (child == null) {
                    throw new IndexOutOfBoundsException();
                }
                if (child instanceof ImageView) {
                    ((ImageView) child).setImageTintList(ColorStateList.valueOf(color));
                } else if (child instanceof TextView) {
                    ((TextView) child).setTextColor(color);
                }
            }
            // The listener gets both the tab and the active tab, so it can tell a tap on the
            // current tab from a switch.
            item.setOnClickListener(new NavClickListener(tab, active, activity, target));
            // defaults 4 sets only the callback bit, so the 0.96 scale is kept and the built-in
            // callback is used.
            addPressFeedback(item, 0.96f, null, 4);
        }
    }

    /**
     * Entrata a cascata dei figli diretti di [container]. No-op se il sistema disattiva le animazioni.
     */
    public static void animateChildrenIn(LinearLayout container) {
        // Each child waits index times 42 ms, capped at 252 ms: child 0 starts at once, child 3 at
        // 126 ms, and child 6 and later at 252 ms. Each fades in from 0 and rises 18 px over 240
        // ms.
        final long stepMs = 42;
        final long maxDelayMs = stepMs * 6;
        final long durationMs = 240;
        final float travelPx = 18f;

        if (!isAnimationEnabled()) {
            return;
        }

        int index = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            if (index < 0) {
                CollectionUtils.throwIndexOverflow();
                throw null;
            }
            long delay = Math.min(index * stepMs, maxDelayMs);
            // Alpha and offset are set just before the animation starts. When animations are off
            // the method returns earlier, so children stay visible where they were laid out.
            child.setAlpha(0f);
            child.setTranslationY(travelPx);
            child.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setStartDelay(delay)
                    .setDuration(durationMs)
                    .setInterpolator(enterInterpolator)
                    .start();
            index++;
        }
    }

    /** Same as {@link #isAnimationEnabled()}. */
    public static boolean animationsEnabled() {
        return isAnimationEnabled();
    }

    /** Same as {@link #addPressFeedback}. */
    public static void applyPressFeedback(View target, float pressScale, DispatchingSupplier isPressedChanged, int _ABORT) {
        addPressFeedback(target, pressScale, isPressedChanged, _ABORT);
    }

    /**
     * A slow looping drift of a backdrop view (rotation and a little scale); returns it so the
     * screen can cancel it, or null when animations are off.
     */
    public static ValueAnimator startAmbientAnimation(final View backdrop) {
        if (!isAnimationEnabled()) {
            return null;
        }
        // The value runs from 0 to 1 over 6 s and then reverses, forever. At 1 the backdrop is
        // rotated 8 degrees and scaled to 1.04. The caller must cancel the returned animator, or
        // it keeps running and holding the view.
        ValueAnimator ambient = ValueAnimator.ofFloat(0f, 1f);
        ambient.setDuration(6000L);
        ambient.setRepeatCount(ValueAnimator.INFINITE);
        ambient.setRepeatMode(ValueAnimator.REVERSE);
        ambient.addUpdateListener(animation -> {
            float f = (Float) animation.getAnimatedValue();
            backdrop.setRotation(8f * f);
            backdrop.setScaleX(1f + 0.04f * f);
            backdrop.setScaleY(1f + 0.04f * f);
        });
        ambient.start();
        return ambient;
    }

}
