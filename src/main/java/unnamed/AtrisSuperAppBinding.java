package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding of activity_atris_super_app, built by DispatchingSupplier kind 9 (as
 * ActivityAtrisSuperAppBinding). The three service cards are payment, gift card and the roadmap card;
 * the VPN card is the main action.
 */
public class AtrisSuperAppBinding {
    public final NestedScrollView root;
    public final MaterialCardView secondCard;
    public final FrameLayout secondCardIcon;
    public final MaterialButton languageButton;
    public final MaterialCardView thirdCard;
    public final FrameLayout firstCardIcon;
    public final MaterialCardView firstCard;
    public final LinearLayout thirdCardContainer;
    public final FrameLayout thirdCardIcon;
    public final LinearLayout backdropView;
    public final MaterialButton themeButton;
    public final FrameLayout heroContainer;
    public final FrameLayout heroLogo;
    public final MaterialCardView actionButton;

    public AtrisSuperAppBinding(NestedScrollView rootView, MaterialCardView cardServiceCard, FrameLayout giftIconContainer, MaterialButton languageButton, MaterialCardView moreServiceCard, FrameLayout paymentIconContainer, MaterialCardView paymentServiceCard, LinearLayout roadmapContent, FrameLayout roadmapIconContainer, LinearLayout superAppContent, MaterialButton themeButton, FrameLayout vpnIllustration, FrameLayout vpnOrbitOuter, MaterialCardView vpnServiceCard) {
        this.root = rootView;
        this.secondCard = cardServiceCard;
        this.secondCardIcon = giftIconContainer;
        this.languageButton = languageButton;
        this.thirdCard = moreServiceCard;
        this.firstCardIcon = paymentIconContainer;
        this.firstCard = paymentServiceCard;
        this.thirdCardContainer = roadmapContent;
        this.thirdCardIcon = roadmapIconContainer;
        this.backdropView = superAppContent;
        this.themeButton = themeButton;
        this.heroContainer = vpnIllustration;
        this.heroLogo = vpnOrbitOuter;
        this.actionButton = vpnServiceCard;
    }

    public NestedScrollView getRoot() {
        return root;
    }
}
