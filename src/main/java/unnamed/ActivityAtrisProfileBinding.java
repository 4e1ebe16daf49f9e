/*
 * A final subclass of ProfileBinding that declares no members. Every view of the profile screen is
 * held by the superclass, and this constructor only passes them on.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;

/**
 * The name DispatchingSupplier kind 7 builds; it is the profile binding.
 */
public final class ActivityAtrisProfileBinding extends ProfileBinding {
    /**
     * Receives the constraint root and twenty child views: the update, copy-link and logout
     * buttons, the language and theme toggle groups, the sync card with its icon parts, and
     * several TextViews. profileBottomNav is typed Object, so any value compiles in that slot. The
     * argument order must match the superclass constructor exactly, because same-typed parameters
     * can be swapped without an error.
     */
    public ActivityAtrisProfileBinding(ConstraintLayout rootView, MaterialButton checkUpdateButton, MaterialButton copySubscriptionLinkButton, MaterialButtonToggleGroup languageToggle, MaterialButton logoutButton, Object profileBottomNav, LinearLayout profileContent, TextView profileName, TextView profileStatus, MaterialCardView profileSyncCard, TextView profileSyncChevron, View profileSyncHalo, ImageView profileSyncIcon, FrameLayout profileSyncIconContainer, TextView profileSyncSubtitle, TextView profileSyncTitle, TextView profileUsername, TextView subscriptionLinkDescription, TextView subscriptionLinkValue, MaterialButtonToggleGroup themeToggle, TextView versionText) {
        super(rootView, checkUpdateButton, copySubscriptionLinkButton, languageToggle, logoutButton, profileBottomNav, profileContent, profileName, profileStatus, profileSyncCard, profileSyncChevron, profileSyncHalo, profileSyncIcon, profileSyncIconContainer, profileSyncSubtitle, profileSyncTitle, profileUsername, subscriptionLinkDescription, subscriptionLinkValue, themeToggle, versionText);
    }
}
