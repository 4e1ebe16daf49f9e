package unnamed;

import android.view.View;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding of layout_atris_bottom_nav, the bottom navigation included by home, servers, billing and
 * profile. The card is read as card (billing) and as subscriptionCard (profile); its four items are
 * checked by MultiRoleHandler.bind when DispatchingSupplier builds the screen's binding.
 */
public final class AtrisBottomNavBinding {
    public final MaterialCardView card;
    public final MaterialCardView subscriptionCard;

    public AtrisBottomNavBinding(MaterialCardView rootView) {
        this.card = rootView;
        this.subscriptionCard = rootView;
    }

    public static AtrisBottomNavBinding bind(View rootView) {
        return new AtrisBottomNavBinding((MaterialCardView) rootView);
    }
}
