/*
 * Runs behind the quick settings tile with an empty layout. On create it checks that the user is
 * logged in, that the account reports no error and that a selected server has a stored config, and
 * then asks VpnService for consent. If consent is already held, it broadcasts to the app when the
 * core is not running and finishes. If the system needs the user's approval, it launches the
 * consent intent through permissionLauncher and records that in permissionInFlight, which survives
 * recreation through the saved state. A failed check shows a toast, broadcasts and finishes.
 */
package com.belvetec.ang.ui;

import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import cloud.atris.vpn.R;

import com.belvetec.ang.dto.AtrisAccount;

import java.io.Serializable;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

import libv2ray.CoreController;

import unnamed.AppPreferences;
import unnamed.AtrisSubscriptionManager;
import unnamed.BaseActivity;
import unnamed.CoreServiceHolder;
import unnamed.CoreServiceManager;
import unnamed.Failure;
import unnamed.ResultContract;
import unnamed.ResultDispatcher;
import unnamed.ResultLauncher;
import unnamed.ResultUtils;
import unnamed.StringUtils;
import unnamed.TypefaceCompatBase;
import kotlin.Unit;

public final class AtrisTileActionActivity extends BaseActivity {
    public static final int STABILITY = 0;
    /**
     * Registered in the constructor because a result registration has to exist before the activity
     * starts. The result is delivered to ResultDispatcher(3, this).
     */
    public final ResultLauncher permissionLauncher;
    /**
     * True while the consent dialog is pending, so a recreated instance does not launch it a
     * second time.
     */
    public boolean permissionInFlight;

    public AtrisTileActionActivity() {
        this.permissionLauncher = registerForResult(new ResultDispatcher(3, this), new ResultContract(4));
    }

    /** Registers for an activity result: the callback first, then the contract. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ResultLauncher registerForResult(ActivityResultCallback callback, ActivityResultContract contract) {
        return new ResultLauncher(registerForActivityResult(contract, callback));
    }

    /**
     * isReady, proceed and showMessage only forward, to isReadyToConnect, sendResultAndFinish and
     * notifyAndFinish respectively.
     */
    public static boolean isReady() {
        return isReadyToConnect();
    }

    public final void proceed() {
        sendResultAndFinish();
    }

    public final void showMessage(int messageRes) {
        notifyAndFinish(messageRes);
    }

    public static boolean isReadyToConnect() {
        // Connecting needs all of these: a login, an account with no error from getAccountError,
        // and a selected server id that is not blank and has a stored config. A blank id counts as
        // no id.
        if (AtrisSubscriptionManager.isLoggedIn()) {
            AtrisAccount account = AtrisSubscriptionManager.getAccount();
            if (account != null && AtrisSubscriptionManager.getAccountError(account) == null) {
                String str = AppPreferences.getSelectedServerId();
                if (str != null) {
                    if (StringUtils.isBlank(str)) {
                        str = null;
                    }
                    if (str != null && AppPreferences.getServerConfig(str) != null) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void notifyAndFinish(Integer num) {
        // num is unboxed here, so a null id throws before any toast is shown.
        String string = getString(num.intValue());

        TypefaceCompatBase.showToast(this, string);
        try {
            Intent intent = new Intent();
            intent.setAction("cloud.atris.vpn.action.activity");
            intent.setPackage("cloud.atris.vpn");
            // The broadcast is limited to this app's package by setPackage and carries key
            // MSG_STATE_NOT_RUNNING with empty content. A send failure is logged at priority 6,
            // Android's error level, and the activity still finishes.
            intent.putExtra("key", CoreServiceHolder.MSG_STATE_NOT_RUNNING);
            intent.putExtra("content", (Serializable) "");
            sendBroadcast(intent);
        } catch (Exception e) {
            AtrisSubscriptionManager.logger.log(6, "cloud.atris.vpn", "Failed to send message with action: cloud.atris.vpn.action.activity", e);
        }
        finish();
    }

    public final void sendResultAndFinish() {
        CoreController coreController = CoreServiceManager.coreController;
        // The broadcast is sent only when the core service is not running. Otherwise the activity
        // just finishes.
        boolean zF = CoreServiceManager.isRunning(this);
        if (!zF) {
            try {
                Intent intent = new Intent();
                intent.setAction("cloud.atris.vpn.action.activity");
                intent.setPackage("cloud.atris.vpn");
                intent.putExtra("key", CoreServiceHolder.MSG_STATE_NOT_RUNNING);
                intent.putExtra("content", (Serializable) "");
                sendBroadcast(intent);
            } catch (Exception e) {
                AtrisSubscriptionManager.logger.log(6, "cloud.atris.vpn", "Failed to send message with action: cloud.atris.vpn.action.activity", e);
            }
        }

        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Object failure;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_none);
        boolean z = false;
        // A saved true flag means a consent dialog started by an earlier instance is still
        // pending. This instance then waits for its result instead of running the checks again.
        if (savedInstanceState != null && savedInstanceState.getBoolean("permission_in_flight")) {
            z = true;
        }
        this.permissionInFlight = z;
        if (z) {
            return;
        }
        if (isReadyToConnect()) {
            try {
                // prepare returns null when the app already holds VPN consent, and otherwise an
                // Intent for the system dialog. A thrown error is wrapped in Failure, so both
                // outcomes go through exceptionOrNull.
                failure = VpnService.prepare(this);
            } catch (Throwable th) {
                failure = new Failure(th);
            }
            Throwable thA = ResultUtils.exceptionOrNull(failure);
            if (thA == null) {
                Intent intent = (Intent) failure;
                if (intent == null) {
                    sendResultAndFinish();
                    return;
                }
                // The flag is set before launching, so a state save during the dialog records it.
                // It is reset if the launch throws.
                this.permissionInFlight = true;
                try {
                    this.permissionLauncher.launch(intent);
                    failure = Unit.INSTANCE;
                } catch (Throwable th2) {
                    failure = new Failure(th2);
                }
                if (ResultUtils.exceptionOrNull(failure) != null) {
                    this.permissionInFlight = false;
                    notifyAndFinish(R.string.atris_tile_check_failed);
                    return;
                }
                return;
            }

            // Reached when prepare threw.
            notifyAndFinish(R.string.atris_tile_check_failed);
            return;
        }

        // Reached when login, the account or the selected server fails the checks.
        notifyAndFinish(R.string.atris_tile_setup_needed);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("permission_in_flight", this.permissionInFlight);
        super.onSaveInstanceState(outState);
    }
}
