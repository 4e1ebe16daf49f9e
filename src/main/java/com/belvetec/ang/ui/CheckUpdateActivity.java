/*
 * Opens the update check screen and starts a check at once. It shows the app version with the core
 * library version, and loads the stored pre-release preference into a switch that is then hidden.
 * It then shows a toast and the loading state, and launches CheckUpdateCoroutine on this
 * activity's lifecycle scope with the switch value.
 */
package com.belvetec.ang.ui;

import android.os.Bundle;
import android.widget.ScrollView;

import cloud.atris.vpn.R;

import java.util.concurrent.atomic.AtomicBoolean;

import libv2ray.Libv2ray;

import unnamed.ActionClickListener;
import unnamed.AppPreferences;
import unnamed.AtrisSubscriptionManager;
import unnamed.BaseActivity;
import unnamed.CheckUpdateBinding;
import unnamed.CheckUpdateCoroutine;
import unnamed.CheckedChangeHandler;
import unnamed.CoreLibraryState;
import unnamed.CoroutineUtils;
import unnamed.DispatchingSupplier;
import unnamed.ExceptionHelper;
import unnamed.SafeLazy;
import unnamed.TypefaceCompatBase;

public final class CheckUpdateActivity extends BaseActivity {
    public static final int STABILITY = 0;
    /** STABILITY under the name the binding supplier reads. */
    public static final int stable = STABILITY;
    public final SafeLazy binding$delegate;

    public CheckUpdateActivity() {
        this.binding$delegate = new SafeLazy(new DispatchingSupplier(10, this));
    }

    public final CheckUpdateBinding getBinding() {
        return (CheckUpdateBinding) this.binding$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = getBinding().root;
        scrollView.getClass();
        setContentViewWrapped(scrollView, getString(R.string.update_check_for_update));
        getBinding().checkUpdateButton.setOnClickListener(new ActionClickListener(1, this));
        // The listener is attached before setChecked, so restoring a stored true from the
        // preference passes through it.
        getBinding().preReleaseSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(0));
        getBinding().preReleaseSwitch.setChecked(AppPreferences.settingsStorage().getBoolean("pref_check_update_pre_release", false));
        // 8 is View.GONE. The switch is hidden, but its checked state is still read for the check
        // below.
        getBinding().preReleaseSwitch.setVisibility(8);

        AtomicBoolean atomicBoolean = CoreLibraryState.initialized;
        String str = "Unknown";
        // If the core library throws, the version shows as "Unknown" and the error is logged.
        try {
            String strCheckVersionX = Libv2ray.checkVersionX();
            strCheckVersionX.getClass();
            str = strCheckVersionX;
        } catch (Exception e) {
            AtrisSubscriptionManager.logger.log(6, "cloud.atris.vpn", "Failed to check V2Ray version", e);
        }

        getBinding().versionText.setText("v1.0.15 (" + str + ")");
        boolean zIsChecked = getBinding().preReleaseSwitch.isChecked();
        TypefaceCompatBase.showToastRes(this, R.string.update_checking_for_update);
        showLoading();
        // The check runs as a coroutine on the scope returned for this activity, with the
        // pre-release value read above.
        CoroutineUtils.launch(ExceptionHelper.lifecycleScope(this), null, null, new CheckUpdateCoroutine(zIsChecked, this, null), 3);
    }
}
