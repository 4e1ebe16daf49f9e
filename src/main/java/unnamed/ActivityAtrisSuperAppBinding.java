/*
 * A final subclass of AtrisSuperAppBinding with no members of its own. The super-app screen's
 * cards and containers are held by the superclass.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * The name DispatchingSupplier kind 9 builds; it is the super-app binding.
 */
public final class ActivityAtrisSuperAppBinding extends AtrisSuperAppBinding {
    /**
     * Forwards the nested-scroll root and thirteen child views: four service cards, several
     * FrameLayout icon containers, the language and theme buttons, and two content layouts. Many
     * of them share a type, so the position must match the superclass constructor exactly.
     */
    public ActivityAtrisSuperAppBinding(NestedScrollView rootView, MaterialCardView cardServiceCard, FrameLayout giftIconContainer, MaterialButton languageButton, MaterialCardView moreServiceCard, FrameLayout paymentIconContainer, MaterialCardView paymentServiceCard, LinearLayout roadmapContent, FrameLayout roadmapIconContainer, LinearLayout superAppContent, MaterialButton themeButton, FrameLayout vpnIllustration, FrameLayout vpnOrbitOuter, MaterialCardView vpnServiceCard) {
        super(rootView, cardServiceCard, giftIconContainer, languageButton, moreServiceCard, paymentIconContainer, paymentServiceCard, roadmapContent, roadmapIconContainer, superAppContent, themeButton, vpnIllustration, vpnOrbitOuter, vpnServiceCard);
    }
}
