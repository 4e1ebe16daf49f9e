package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import cloud.atris.vpn.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding of activity_atris_profile. DispatchingSupplier kind 7 builds it (as
 * ActivityAtrisProfileBinding). profileAccountCard and subscriptionLinkCard are required by that lookup
 * but not passed, and the sync result ring is not looked up there, so these three are taken from the
 * root here. The sync card is both secondaryCard and
 * syncButton. profileBottomNav is an include: the handler DispatchingSupplier passes for it is not
 * kept; the include is bound here from the included card, as the view-binding tool does.
 */
public class ProfileBinding {
    public final ConstraintLayout rootLayout;
    public final MaterialButton checkUpdateButton;
    public final MaterialButton actionButton;
    public final MaterialButtonToggleGroup languageToggle;
    public final MaterialButton logoutButton;
    public final LinearLayout contentLayout;
    public final TextView displayNameView;
    public final TextView statusView;
    public final MaterialCardView secondaryCard;
    public final MaterialCardView syncButton;
    public final View syncGlow;
    public final ImageView syncIcon;
    public final FrameLayout syncBadge;
    public final TextView syncSubtitleView;
    public final TextView syncTitleView;
    public final TextView usernameView;
    public final TextView linkDescriptionView;
    public final TextView linkView;
    public final MaterialButtonToggleGroup themeToggle;
    public final TextView versionView;
    public final AtrisBottomNavBinding subscriptionSection;
    public final LinearLayout accountCard;
    public final MaterialCardView connectionCard;
    public final View syncRing;

    public ProfileBinding(ConstraintLayout rootView, MaterialButton checkUpdateButton, MaterialButton copySubscriptionLinkButton, MaterialButtonToggleGroup languageToggle, MaterialButton logoutButton, Object profileBottomNav, LinearLayout profileContent, TextView profileName, TextView profileStatus, MaterialCardView profileSyncCard, TextView profileSyncChevron, View profileSyncHalo, ImageView profileSyncIcon, FrameLayout profileSyncIconContainer, TextView profileSyncSubtitle, TextView profileSyncTitle, TextView profileUsername, TextView subscriptionLinkDescription, TextView subscriptionLinkValue, MaterialButtonToggleGroup themeToggle, TextView versionText) {
        this.rootLayout = rootView;
        this.checkUpdateButton = checkUpdateButton;
        this.actionButton = copySubscriptionLinkButton;
        this.languageToggle = languageToggle;
        this.logoutButton = logoutButton;
        this.contentLayout = profileContent;
        this.displayNameView = profileName;
        this.statusView = profileStatus;
        this.secondaryCard = profileSyncCard;
        this.syncButton = profileSyncCard;
        this.syncGlow = profileSyncHalo;
        this.syncIcon = profileSyncIcon;
        this.syncBadge = profileSyncIconContainer;
        this.syncSubtitleView = profileSyncSubtitle;
        this.syncTitleView = profileSyncTitle;
        this.usernameView = profileUsername;
        this.linkDescriptionView = subscriptionLinkDescription;
        this.linkView = subscriptionLinkValue;
        this.themeToggle = themeToggle;
        this.versionView = versionText;
        this.subscriptionSection = AtrisBottomNavBinding.bind(rootView.findViewById(R.id.profileBottomNav));
        this.accountCard = rootView.findViewById(R.id.profileAccountCard);
        this.connectionCard = rootView.findViewById(R.id.subscriptionLinkCard);
        this.syncRing = rootView.findViewById(R.id.profileSyncRing);
    }
}
