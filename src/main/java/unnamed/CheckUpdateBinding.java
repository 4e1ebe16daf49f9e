package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

/**
 * Binding of activity_check_update, built by DispatchingSupplier kind 10 (as ActivityCheckUpdateBinding).
 * The pre-release switch is read as preReleaseSwitch and as checkBox.
 */
public class CheckUpdateBinding {
    public final ScrollView root;
    public final SwitchCompat preReleaseSwitch;
    public final SwitchCompat checkBox;
    public final LinearLayout checkUpdateButton;
    public final TextView versionText;

    public CheckUpdateBinding(ScrollView rootView, SwitchCompat checkPreRelease, LinearLayout layoutCheckUpdate, TextView tvVersion) {
        this.root = rootView;
        this.preReleaseSwitch = checkPreRelease;
        this.checkBox = checkPreRelease;
        this.checkUpdateButton = layoutCheckUpdate;
        this.versionText = tvVersion;
    }
}
