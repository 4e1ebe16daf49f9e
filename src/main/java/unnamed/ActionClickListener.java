/*
 * One click listener serves several screens. The constructor stores an action code and a target
 * object, and onClick switches on the code, casts the target to the screen type that branch
 * expects, and runs that screen's button action. Code 0 closes the payment screen, 1 starts an
 * update check, 5 toggles password masking, 6 shows a per-app proxy hint, 7 opens a routing preset
 * list, 8 validates and submits the server form, and 9 adds a blank proxy-chain member. Any other
 * code, including 2 to 4, opens the asset source picker. The code and target must match, or the
 * cast throws ClassCastException when the view is clicked.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cloud.atris.vpn.R;

import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.ui.AtrisPaymentActivity;
import com.belvetec.ang.ui.CheckUpdateActivity;
import com.belvetec.ang.ui.PerAppProxyActivity;
import com.belvetec.ang.ui.RoutingSettingActivity;
import com.belvetec.ang.ui.ServerActivity;
import com.belvetec.ang.ui.ServerProxyChainActivity;
import com.belvetec.ang.ui.UserAssetActivity;

import java.util.ArrayList;
import java.util.Arrays;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; target is cast only there, so a mismatched pair fails at
     * click time, not at construction.
     */
    public final int action;
    public final Object target;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean isChecked;
        Editable text;
        int selectionEnd;
        switch (this.action) {
            case 0:
                AtrisPaymentActivity atrisPaymentActivity = (AtrisPaymentActivity) this.target;
                atrisPaymentActivity.finish();
                return;
            case 1:
                CheckUpdateActivity checkUpdateActivity = (CheckUpdateActivity) this.target;
                // The checkbox state is read once at click time and passed into the coroutine, so
                // later changes to the box do not affect a running check.
                isChecked = checkUpdateActivity.getBinding().checkBox.isChecked();
                ToastHelper.showInfoToastById(checkUpdateActivity, R.string.update_checking_for_update);
                checkUpdateActivity.showLoading();
                CoroutineLauncher.launch(CoroutineScopeProvider.getLifecycleScope(checkUpdateActivity), null, null, new CheckUpdateCoroutine(isChecked, checkUpdateActivity, null), 3);
                return;
            case 5:
                PasswordToggleDelegate passwordToggle = (PasswordToggleDelegate) this.target;
                TextView textView = passwordToggle.textView;
                if (textView != null) {
                    // The caret position is saved before the transformation method changes so it
                    // can be put back afterwards; -1 means there is no selection, and it is not
                    // restored.
                    selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordToggle.textView;
                    // isChecked is true when the text is currently masked, so a masked field
                    // becomes plain text and a plain field becomes masked.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        isChecked = false;
                    } else {
                        isChecked = true;
                    }
                    TextView textView3 = passwordToggle.textView;
                    if (isChecked) {
                        textView3.setTransformationMethod(null);
                    } else {
                        textView3.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggle.textView.setSelection(selectionEnd);
                    }
                    // Runs after the new transformation is set so the icon reflects the new
                    // masking state.
                    passwordToggle.refreshIconState();
                    return;
                }
                return;
            case 6:
                PerAppProxyActivity perAppProxyActivity = (PerAppProxyActivity) this.target;
                StyledToast.makeToast(perAppProxyActivity, perAppProxyActivity.getString(R.string.summary_pref_per_app_proxy), ResourceCompat.getDrawable(perAppProxyActivity, R.drawable.ic_info_outline_white_24dp), perAppProxyActivity.getColor(R.color.infoColor), perAppProxyActivity.getColor(R.color.defaultTextColor), 1, true).show();
                return;
            case 7:
                RoutingSettingActivity routingSettingActivity = (RoutingSettingActivity) this.target;
                // The dialog lists the lazily built preset names, and the listener, created with
                // code 0, receives the index of the chosen item.
                new AlertDialog.Builder(routingSettingActivity).setItems((CharSequence[]) Arrays.asList((String[]) routingSettingActivity.presetItems.getValue()).toArray(new String[0]), new RoutingPresetClickListener(routingSettingActivity, 0)).show();
                return;
            case 8:
                ServerActivity serverActivity = (ServerActivity) this.target;
                ProfileItem profileItem;
                validate:
                {
                    // An empty address shows the address label as a toast and leaves profileItem
                    // null. Otherwise the config type comes from the saved profile for the edit
                    // guid, or from the screen's lazy type when there is none.
                    if (!TextUtils.isEmpty(serverActivity.getAddressInput().getText().toString())) {
                        ProfileItem savedItem = AppSettings.decodeServerConfig(serverActivity.getEditGuid());
                        ConfigType configType = savedItem != null ? savedItem.getConfigType() : null;
                        if (configType == null) {
                            configType = (ConfigType) serverActivity.configTypeLazy.getValue();
                        }
                        // HYSTERIA2 skips the port check. Every other type needs a port that
                        // parses above 0, so an input of "0" shows the port label and submits
                        // nothing.
                        if (configType != ConfigType.HYSTERIA2) {
                            if (Utils.parseInt(0, serverActivity.getPortInput().getText().toString()) <= 0) {
                                ToastHelper.showInfoToastById(serverActivity, R.string.server_lab_port);
                                profileItem = null;
                                // Leaves the block with profileItem null, skipping profile
                                // creation and the field copies.
                                break validate;
                            }
                        }
                        // A fresh profile of the resolved type is filled from the form in three
                        // steps: common, stream, then security fields.
                        profileItem = ProfileItem.Companion.create(configType);
                        serverActivity.applyCommonFields(profileItem);
                        serverActivity.applyStreamFields(profileItem);
                        serverActivity.applySecurityFields(profileItem);
                    } else {
                        ToastHelper.showInfoToastById(serverActivity, R.string.server_lab_address);
                        profileItem = null;
                    }
                }
                if (profileItem != null) {
                    // Only a profile that passed validation reaches the lifecycle-scoped
                    // coroutine, which is cancelled with the activity.
                    CoroutineLauncher.launch(CoroutineScopeProvider.getLifecycleScope(serverActivity), null, null, new DownloadCoroutine(serverActivity, profileItem, null, 15), 3);
                    return;
                }
                return;
            case 9:
                ServerProxyChainActivity serverProxyChainActivity = (ServerProxyChainActivity) this.target;
                // With no servers there is nothing to choose from, so only a toast is shown and no
                // row is added.
                if (serverProxyChainActivity.servers.isEmpty()) {
                    ToastHelper.showInfoToastById(serverProxyChainActivity, R.string.toast_none_data);
                    return;
                }
                MemberAdapter memberAdapter = serverProxyChainActivity.memberAdapter;
                if (memberAdapter != null) {
                    ArrayList members = (ArrayList) memberAdapter.items;
                    // An empty string is appended as a new, unset member. Only that one row is
                    // reported as inserted: with 3 members the list grows to 4 and position 3 is
                    // notified.
                    members.add("");
                    int position = members.size() - 1;
                    memberAdapter.observable.notifyRangeInserted(position, 1);
                    return;
                }
                // A null adapter means the field was never set up; the helper throws, so the next
                // statement is not reached.
                StringUtils.throwUninitializedProperty("memberAdapter");
                throw null;
            default:
                UserAssetActivity userAssetActivity = (UserAssetActivity) this.target;
                // Lists the asset source entries; the chosen index goes to a
                // DialogItemClickListener created with code 8 for this activity.
                new AlertDialog.Builder(userAssetActivity).setItems((CharSequence[]) AssetSources.entries.toArray(new String[0]), new DialogItemClickListener(8, userAssetActivity)).show();
                return;
        }
    }
}
