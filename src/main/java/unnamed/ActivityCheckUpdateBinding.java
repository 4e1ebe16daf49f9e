package unnamed;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

/**
 * The name DispatchingSupplier kind 10 builds; it is the check-update binding.
 */
public final class ActivityCheckUpdateBinding extends CheckUpdateBinding {
    public ActivityCheckUpdateBinding(ScrollView rootView, SwitchCompat checkPreRelease, LinearLayout layoutCheckUpdate, TextView tvVersion) {
        super(rootView, checkPreRelease, layoutCheckUpdate, tvVersion);
    }
}
