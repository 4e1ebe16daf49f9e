package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.belvetec.ang.ui.AtrisPaymentActivity;
import com.belvetec.ang.ui.AtrisSuperAppActivity;
import com.google.android.material.card.MaterialCardView;

/**
 * A hub service card's click (kind 1): its icon gives a short wiggle (kept in the screen's
 * activeAnimators, so onDestroy cancels it), and the payment and gift card services open the
 * payment services screen; the last card only announces what is coming.
 */
public final class CardClickListener implements View.OnClickListener {
    public final AtrisSuperAppActivity activity;
    public final MaterialCardView card;
    public final FrameLayout icon;
    public final int kind;

    public CardClickListener(AtrisSuperAppActivity activity, MaterialCardView card, FrameLayout icon, int kind) {
        this.activity = activity;
        this.card = card;
        this.icon = icon;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View view) {
        if (ViewAnimUtils.animationsEnabled()) {
            Object old = activity.activeAnimators.remove(icon);
            if (old != null) {
                ((ObjectAnimator) old).cancel();
            }
            ObjectAnimator wiggle = ObjectAnimator.ofPropertyValuesHolder(icon,
                    PropertyValuesHolder.ofFloat(View.ROTATION, 0f, -8f, 6f, -3f, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f, 1f));
            wiggle.setDuration(360L);
            wiggle.setInterpolator(activity.interpolator);
            wiggle.start();
            activity.activeAnimators.put(icon, wiggle);
        }
        if (card != activity.getBinding().thirdCard) {
            activity.startActivity(new Intent(activity, AtrisPaymentActivity.class));
        }
    }
}
