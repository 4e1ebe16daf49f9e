/*
 * Holds the about screen's root ScrollView, five row layouts and two text views, each set once in
 * the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Binding of activity_about. DispatchingSupplier kind 0 builds it (as ActivityAboutBinding) from the
 * layout ids; the screen reads the rows under their own names.
 */
public class AboutBinding {
    public final ScrollView scrollView;
    public final LinearLayout rowContact;
    public final LinearLayout rowLicenses;
    public final LinearLayout rowPrivacy;
    public final LinearLayout rowGithub;
    public final LinearLayout rowWebsite;
    public final TextView updateBadge;
    public final TextView versionText;

    /**
     * Parameters are stored under other names: layoutSoureCcode becomes rowGithub, layoutTgChannel
     * becomes rowWebsite and tvAppId becomes updateBadge. The five rows share one type, so a
     * caller that swaps two of them still compiles.
     */
    public AboutBinding(ScrollView rootView, LinearLayout layoutFeedback, LinearLayout layoutOssLicenses, LinearLayout layoutPrivacyPolicy, LinearLayout layoutSoureCcode, LinearLayout layoutTgChannel, TextView tvAppId, TextView tvVersion) {
        this.scrollView = rootView;
        this.rowContact = layoutFeedback;
        this.rowLicenses = layoutOssLicenses;
        this.rowPrivacy = layoutPrivacyPolicy;
        this.rowGithub = layoutSoureCcode;
        this.rowWebsite = layoutTgChannel;
        this.updateBadge = tvAppId;
        this.versionText = tvVersion;
    }
}
