package unnamed;

import android.widget.CompoundButton;

/**
 * A switch's change handler. Kind 0: the check-update screen's pre-release switch, stored under
 * pref_check_update_pre_release.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public CheckedChangeHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (kind == 0) {
            AppSettings.putBoolean("pref_check_update_pre_release", isChecked);
        }
    }
}
