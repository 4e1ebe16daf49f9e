package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import cloud.atris.vpn.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding of layout_atris_bottom_nav, the bottom navigation included by home, servers, billing and
 * profile. The card is read as card (billing) and as subscriptionCard (profile).
 */
public final class AtrisBottomNavBinding {
    public final MaterialCardView card;
    public final MaterialCardView subscriptionCard;
    public final LinearLayout navBilling;
    public final LinearLayout navHome;
    public final LinearLayout navProfile;
    public final LinearLayout navServers;

    public AtrisBottomNavBinding(MaterialCardView rootView, LinearLayout navBilling, LinearLayout navHome, LinearLayout navProfile, LinearLayout navServers) {
        this.card = rootView;
        this.subscriptionCard = rootView;
        this.navBilling = navBilling;
        this.navHome = navHome;
        this.navProfile = navProfile;
        this.navServers = navServers;
    }

    public MaterialCardView getRoot() {
        return card;
    }

    public static AtrisBottomNavBinding bind(View rootView) {
        int missingId = R.id.navBilling;
        LinearLayout navBilling = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
        if (navBilling != null) {
            missingId = R.id.navHome;
            LinearLayout navHome = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
            if (navHome != null) {
                missingId = R.id.navProfile;
                LinearLayout navProfile = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
                if (navProfile != null) {
                    missingId = R.id.navServers;
                    LinearLayout navServers = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
                    if (navServers != null) {
                        return new AtrisBottomNavBinding((MaterialCardView) rootView, navBilling, navHome, navProfile, navServers);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
