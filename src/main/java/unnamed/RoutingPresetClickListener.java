package unnamed;

import android.content.DialogInterface;

import com.belvetec.ang.ui.RoutingSettingActivity;

/**
 * A routing preset chosen in the preset dialog: it becomes the stored rulesets, and the list is
 * refreshed with a success toast.
 */
public final class RoutingPresetClickListener implements DialogInterface.OnClickListener {
    public final RoutingSettingActivity activity;
    public final int kind;

    public RoutingPresetClickListener(RoutingSettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RoutingRulesets.applyPreset(which);
        activity.refresh();
        ToastHelper.showSuccessToastById(activity, cloud.atris.vpn.R.string.toast_success);
    }
}
