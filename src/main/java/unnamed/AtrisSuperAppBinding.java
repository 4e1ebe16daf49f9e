package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import cloud.atris.vpn.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding of activity_atris_super_app, built by DispatchingSupplier kind 9 (as
 * ActivityAtrisSuperAppBinding). The three service cards are payment, gift card and the roadmap card;
 * the VPN card is the main action. Its content (vpnAction) is the hero container, required by that
 * lookup but not passed, so it is taken from the root here; the orbit ring is the ambient backdrop.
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
    public final LinearLayout superAppContent;
    public final MaterialButton themeButton;
    public final FrameLayout heroLogo;
    public final FrameLayout backdropView;
    public final MaterialCardView actionButton;
    public final LinearLayout heroContainer;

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
        this.superAppContent = superAppContent;
        this.themeButton = themeButton;
        this.heroLogo = vpnIllustration;
        this.backdropView = vpnOrbitOuter;
        this.actionButton = vpnServiceCard;
        this.heroContainer = rootView.findViewById(R.id.vpnAction);
    }
}
