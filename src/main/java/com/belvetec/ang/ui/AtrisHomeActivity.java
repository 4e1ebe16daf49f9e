/*
 * Home screen of the VPN client. It renders the stored account JSON (greeting, status, data left,
 * days to expiry, usage, wallet balance, usage bar) and the selected server card. It styles the
 * connect button from the view model's status LiveData, where a Boolean TRUE means running.
 * Logged-out users are sent to login. Connecting goes through connectToServer, which is guarded by
 * connectionInProgress and launches a check coroutine. An auto-connect intent parks a guid that
 * connectPendingServer uses only once accountReady is true and no check is in progress. A status
 * coroutine lives from onStart to onStop, and the pulse animation is stopped on disconnect and on
 * destroy.
 */
package com.belvetec.ang.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belvetec.ang.dto.AtrisAccount;
import com.belvetec.ang.dto.entities.ProfileItem;

import java.text.NumberFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

import unnamed.ActivityCheckJob;
import unnamed.AppPreferences;
import unnamed.AtrisBaseActivity;
import unnamed.AtrisHomeBinding;
import unnamed.AtrisScreen;
import unnamed.AtrisSubscriptionManager;
import unnamed.AtrisViewModel;
import unnamed.BillingRefreshCoroutine;
import unnamed.BooleanCallback;
import unnamed.CoreServiceHolder;
import unnamed.CoroutineUtils;
import unnamed.DatabaseHelper;
import unnamed.DispatchingSupplier;
import unnamed.ExceptionHelper;
import unnamed.FailureReportingScope;
import unnamed.HomeClickListener;
import unnamed.HomeDelayedTask;
import unnamed.JsonCodec;
import unnamed.KClassProvider;
import unnamed.LiveDataHolder;
import unnamed.MainDispatcher;
import unnamed.NavTab;
import unnamed.ObserverAdapter;
import unnamed.Permission;
import unnamed.PreferenceStore;
import unnamed.PulseUpdateListener;
import unnamed.RegexMatchResult;
import unnamed.RequestBuilder;
import unnamed.ResultContract;
import unnamed.ResultDispatcher;
import unnamed.ResultLauncher;
import unnamed.SafeLazy;
import unnamed.StatusCallback;
import unnamed.StringEquality;
import unnamed.StringUtils;
import unnamed.SuspendTask;
import unnamed.SuspendTask2;
import unnamed.TypefaceCompatBase;
import unnamed.UpdateJob;
import unnamed.ValueProvider2;
import unnamed.ViewAnimUtils;
import unnamed.ViewModelSupplier;
import kotlinx.coroutines.Job;

public final class AtrisHomeActivity extends AtrisBaseActivity implements AtrisScreen {
    /**
     * While true, startSync returns at once, so repeated refresh taps cannot start parallel
     * refreshes.
     */
    public boolean refreshing;
    public final SafeLazy binding;
    public final RequestBuilder viewModel;
    public ValueAnimator pulseAnimator;
    /**
     * Set in onCreate to whether the status LiveData already held a value; connectPendingServer
     * waits for this flag.
     */
    public boolean accountReady;
    public boolean connectionInProgress;
    public Job statusJob;
    /**
     * Guid taken from an auto-connect intent and held until connectPendingServer can use it.
     */
    public String pendingServerGuid;
    public final ResultLauncher permissionLauncher;

    public AtrisHomeActivity() {
        this.binding = new SafeLazy(new DispatchingSupplier(3, this));
        this.viewModel = new RequestBuilder(
                KClassProvider.of(AtrisViewModel.class),
                new ViewModelSupplier(1, this),
                new ViewModelSupplier(0, this),
                new ViewModelSupplier(2, this)
        );

        // Registered in the constructor because AndroidX requires result launchers to be
        // registered before the activity is started; getVpnPermissionLauncher hands this launcher
        // out.
        this.permissionLauncher =
                registerForResult(new ResultDispatcher(1, this), new ResultContract(4));
    }

    public final void connectPendingServer() {
        String guid = this.pendingServerGuid;
        // A parked guid is used only when one exists, the account is ready and no connection check
        // is running; otherwise it stays parked for a later call.
        if (guid != null && this.accountReady && !this.connectionInProgress) {
            // Cleared before connecting, so the same auto-connect request is acted on at most
            // once.
            this.pendingServerGuid = null;
            // Logical equivalent of Kotlin's == for Boolean comparison
            boolean running = StringEquality.isEqual(getViewModel().getStatusData().getValue(), Boolean.TRUE);
            connectToServer(guid, running);
        }
    }

    public final Locale getCurrentLocale() {
        Locale locale = getResources().getConfiguration().getLocales().get(0);
        locale.getClass();

        return locale;
    }

    public final String formatTraffic(long bytes) {
        // Bytes over 2^30. Example: 1,610,612,736 bytes gives 1.5, shown as "1.5" with one
        // fraction digit. 524,288,000 bytes gives about 0.49, so it takes the MB branch: 500 with
        // no fraction digits. Zero or negative byte counts also take the MB branch.
        double GB = bytes / 1.073741824E09;
        NumberFormat formatter = NumberFormat.getNumberInstance(getCurrentLocale());

        formatter.setMaximumFractionDigits(GB >= 1.0 ? 1 : 0);
        formatter.setMinimumFractionDigits(0);

        if (GB >= 1.0) {
            String formatted = formatter.format(GB);
            return getString(cloud.atris.vpn.R.string.atris_unit_gb, formatted);
        } else {
            double MB = bytes / 1.048576E06;
            String formatted = formatter.format(MB);
            return getString(cloud.atris.vpn.R.string.atris_unit_mb, formatted);
        }
    }
    public final AtrisHomeBinding getBinding() {
        return (AtrisHomeBinding) binding.getValue();
    }

    public final AtrisViewModel getViewModel() {
        return (AtrisViewModel) viewModel.getValue();
    }

    public final void redirectToLogin() {
        // Clear-top plus new-task flags, followed by finish, keep the home screen off the back
        // stack behind login.
        startActivity(
                new Intent(this, AtrisLoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
        );
        finish();
    }

    public final void handleAutoConnect(Intent intent) {
        // Acts only when the auto-connect extra is true. An intent guid that is blank is treated
        // as missing and replaced by the saved selection; with neither, nothing happens.
        if (intent != null && intent.getBooleanExtra("atris_auto_connect", false)) {
            String guid = intent.getStringExtra("atris_selected_server_guid");
            if (guid != null && StringUtils.isBlank(guid)) {
                guid = null;
            }
            if (guid == null) {
                String saved = AppPreferences.getSelectedServerGuid();
                if (saved == null || StringUtils.isBlank(saved)) {
                    saved = null;
                }
                guid = saved;
                if (guid == null) {
                    return;
                }
            }
            // A guid with no stored profile is ignored, and the extras are then left in place.
            if (AppPreferences.getProfile(guid) != null) {
                AppPreferences.setSelectedServerGuid(guid);
                this.pendingServerGuid = guid;
                // Removing the extras stops a later handleAutoConnect on the same intent from
                // connecting again.
                intent.removeExtra("atris_auto_connect");
                intent.removeExtra("atris_selected_server_guid");
                updateServerInfo();
                connectPendingServer();
            }
        }
    }


    public final void startSync(boolean isSilent, boolean isManualRefresh) {
        // Skipped while a refresh runs or when logged out. Otherwise the button is disabled and
        // spun one turn in 520 ms before the refresh coroutine starts.
        if (!this.refreshing) {
            if (AtrisSubscriptionManager.isLoggedIn()) {
                this.refreshing = true;
                getBinding().refreshButton.setEnabled(false);
                getBinding().refreshButton
                        .animate()
                        .rotationBy(360.0f)
                        .setDuration(520L)
                        .setInterpolator(new LinearInterpolator())
                        .start();
                CoroutineUtils.launch(
                        ExceptionHelper.scopeOf(this),
                        null,
                        null,
                        new BillingRefreshCoroutine(this, isManualRefresh, isSilent, null, 0),
                        3
                );
            }
        }
    }

    public final void updateAccountInfo() {
        final String rawJson = PreferenceStore.instance.get("atris_account");
        final AtrisAccount account;
        if (rawJson != null) {
            Class<AtrisAccount> type = AtrisAccount.class;
            account = (AtrisAccount) JsonCodec.decode(rawJson, type);
        } else {
            account = null;
        }

        // A missing or absent "atris_account" entry renders as a default-constructed account, not
        // as an error.
        final AtrisAccount acc = account == null ? new AtrisAccount() : account;

        String displayName = acc.getDisplayName();
        // Name order: the display name if non-null (even when blank), else the username if not
        // blank, else the default profile name.
        final String safeDisplayName = displayName != null ? displayName : StringUtils.isBlank(acc.getUsername()) ? getString(cloud.atris.vpn.R.string.atris_profile_default_name) : acc.getUsername();

        getBinding().greetingText.setText(getString(cloud.atris.vpn.R.string.atris_home_hello, safeDisplayName));

        TextView statusText   = getBinding().statusText;
        String statusValue    = acc.getStatus();
        // Lowercasing with Locale.ROOT keeps status matching independent of the device language.
        String lowerStatus    = statusValue.toLowerCase(Locale.ROOT);
        lowerStatus.getClass();

        String statusLabel;
        // "on_hold" shows the first-connection label, and any status not listed shows the disabled
        // label.
        switch (lowerStatus) {
            case "active":
                statusLabel = getString(cloud.atris.vpn.R.string.atris_status_active);
                break;
            case "limited":
                statusLabel = getString(cloud.atris.vpn.R.string.atris_status_limited);
                break;
            case "expired":
                statusLabel = getString(cloud.atris.vpn.R.string.atris_status_expired);
                break;
            case "on_hold":
                statusLabel = getString(cloud.atris.vpn.R.string.atris_status_first_connection);
                break;
            default:
                statusLabel = getString(cloud.atris.vpn.R.string.atris_status_disabled);
                break;
        }
        statusText.setText(statusLabel);

        Number remainingTraffic = acc.getRemainingTraffic();
        if (remainingTraffic == null) {
            Number dataLimit = acc.getDataLimit();
            // Without a server-given remaining value, it is the limit minus used, floored at 0.
            // Example: a 10 GiB limit with 12 GiB used gives 0. With no limit either, the text
            // shows "∞".
            remainingTraffic = dataLimit != null ? Math.max(0L, dataLimit.longValue() - acc.getUsedTraffic()) : null;
        }

        TextView dataRemainingText= getBinding().dataRemainingText;String displayData;
        if (remainingTraffic != null) {
            long rawBytes = remainingTraffic.longValue();displayData= formatTraffic(rawBytes);
        } else {
            displayData= "∞";
        }
        dataRemainingText.setText(displayData);

        getBinding().dataLabel.setText(cloud.atris.vpn.R.string.atris_data_left);


        TextView expiryText = getBinding().expiryText;
        Number expire = acc.getExpire();

        Instant parsedInstant = null;


        // Epoch seconds are used only when positive. Otherwise the ISO string is parsed, and an
        // unparsable string falls back to no expiry, shown as "∞".
        if (expire != null && expire.longValue() > 0L) {
            parsedInstant = Instant.ofEpochSecond(expire.longValue());
        }
        if (parsedInstant == null) {
            String expireIso = acc.getExpireIso();
            if (expireIso != null) {
                try {
                    parsedInstant = Instant.parse(expireIso);
                } catch (Throwable t) {
                    parsedInstant = null;
                }
            }
        }
        Instant instant = parsedInstant;
        Long daysLeft;
        if (instant == null) {
            daysLeft = null;
        } else {
            // DAYS.between truncates, so one day is added and the result is floored at 0.
            // Examples: expiry 36 h ahead shows 2, 10 h ahead shows 1, and 3 days past shows 0.
            long days = ChronoUnit.DAYS.between(Instant.now(), instant) + 1L;
            daysLeft = Math.max(0L, days);
        }

        String expiryDisplay;
        if (daysLeft != null) {
            long daysLong = daysLeft.longValue();
            Locale currentLoc= getCurrentLocale();NumberFormat formatter= NumberFormat.getIntegerInstance(currentLoc);
            expiryDisplay= formatter.format(daysLong);
        } else {
            expiryDisplay= "∞";
        }expiryText.setText(expiryDisplay);


        String usageMessage;
        // A null limit selects the unlimited text, which shows only the used amount; otherwise the
        // text shows used and limit.
        if (acc.getDataLimit() == null) {
            String usedDisplay = formatTraffic(acc.getUsedTraffic());
            usageMessage = getString(cloud.atris.vpn.R.string.atris_usage_unlimited, usedDisplay);
        } else {
            String usedDisplay  = formatTraffic(acc.getUsedTraffic());
            Number dataLimitVal = acc.getDataLimit();
            long maxBytes       = dataLimitVal.longValue();
            String limitDisplay = formatTraffic(maxBytes);
            usageMessage        = getString(cloud.atris.vpn.R.string.atris_usage_limited, usedDisplay, limitDisplay);
        }
        getBinding().usageText.setText(usageMessage);



        TextView walletText       = getBinding().walletText;
        Locale currentLoc2        = getCurrentLocale();
        NumberFormat currFormatter= NumberFormat.getIntegerInstance(currentLoc2);
        // The wallet credit is formatted as a locale integer with grouping separators.
        String walletValue        = currFormatter.format(acc.getCreditRial());
        walletText.setText(getString(cloud.atris.vpn.R.string.atris_wallet_balance, walletValue));

        Number numberLimit = acc.getDataLimit();
        Number progress = 0;
        if (numberLimit != null) {
            long maxBytes = numberLimit.longValue();
            // A zero or negative limit is treated as no limit, so the bar stays at 0 instead of
            // dividing by zero.
            if (maxBytes <= 0L) numberLimit = null;

            if (numberLimit != null) {
                // Percent used, truncated to int and clamped to 0..100. Example: 3 GiB of 10 GiB
                // gives 30, and 12 GiB of 10 GiB gives 100.
                double calcProgress = (acc.getUsedTraffic() * 100.0) / maxBytes;
                progress = DatabaseHelper.clamp(
                        (int) calcProgress,
                        0,
                        100
                );
            }
        }
        // The true argument animates the bar to the new value.
        getBinding().trafficProgress.setProgress(progress.intValue(), true);
    }

    public final void updateServerInfo() {
        String guid = AppPreferences.getSelectedServerGuid();
        ProfileItem profile = guid != null ? AppPreferences.getProfile(guid) : null;
        // The server count is the number of profiles in the "atris-account" group, whatever server
        // is selected.
        int groupSize = AppPreferences.getGuidsByGroup("atris-account").size();

        String serverName = getString(cloud.atris.vpn.R.string.atris_select_server);

        String remarks;
        // With no selected profile, the card shows the select-server prompt. A profile with blank
        // remarks shows the default server name.
        if (profile != null) {
            String remarksTemp = profile.getRemarks();
            if (StringUtils.isBlank(remarksTemp)) {
                remarksTemp = getString(cloud.atris.vpn.R.string.atris_server_default);
            }
            remarks = remarksTemp;
        } else {
            remarks = serverName;
        }

        getBinding().serverNameText.setText(remarks);
        getBinding().serverCountText.setText(
                getString(cloud.atris.vpn.R.string.atris_server_count, groupSize)
        );
    }

    public final void stopPulseAnimation() {
        // Cancelling alone leaves the views at the last animated frame, so scale and alpha are
        // reset to 1 afterwards.
        ValueAnimator valueAnimator = this.pulseAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.pulseAnimator = null;
        getBinding().pulseOuter.setScaleX(1.0f);
        getBinding().pulseOuter.setScaleY(1.0f);
        getBinding().pulseOuter.setAlpha(1.0f);
        getBinding().pulseInner.setScaleX(1.0f);
        getBinding().pulseInner.setScaleY(1.0f);
    }


    /**
     * Title, hint, button text, icon and tint (success or primary color) all follow the connected
     * flag.
     */
    public final void updateConnectionState(boolean connected) {
        getBinding().connectionTitle.setText(
                connected
                        ? cloud.atris.vpn.R.string.atris_connection_connected
                        : cloud.atris.vpn.R.string.atris_connection_ready
        );
        getBinding().connectionHint.setText(
                connected
                        ? cloud.atris.vpn.R.string.atris_connection_hint_connected
                        : cloud.atris.vpn.R.string.atris_connection_hint_ready
        );
        getBinding().connectButton.setText(
                connected
                        ? cloud.atris.vpn.R.string.atris_disconnect
                        : cloud.atris.vpn.R.string.atris_connect
        );
        getBinding().connectButton.setIconResource(
                connected
                        ? cloud.atris.vpn.R.drawable.ic_stop_24dp
                        : cloud.atris.vpn.R.drawable.ic_play_24dp
        );

        int colorRes = connected
                ? cloud.atris.vpn.R.color.atris_success
                : cloud.atris.vpn.R.color.atris_primary;

        int color = getColor(colorRes);

        getBinding().connectButton.setBackgroundTintList(ColorStateList.valueOf(color));
        getBinding().connectGlow.setBackgroundTintList(ColorStateList.valueOf(color));

        if (connected) {
            ValueAnimator valueAnimator = this.pulseAnimator;
            // A new pulse starts only if none is running and animations are enabled, so repeated
            // connected updates do not stack animators.
            if ((valueAnimator == null || !valueAnimator.isRunning()) &&
                    ViewAnimUtils.isAnimationEnabled()
            ) {
                ValueAnimator pulse = ValueAnimator.ofFloat(0.0f, 1.0f);
                pulse.setDuration(1200L);
                // Runs forward and back for 1200 ms each way until stopPulseAnimation cancels it.
                pulse.setRepeatCount(ValueAnimator.INFINITE);
                pulse.setRepeatMode(ValueAnimator.REVERSE);

                pulse.addUpdateListener(new PulseUpdateListener(0, this));
                pulse.start();
                this.pulseAnimator = pulse;
            }
        } else {
            stopPulseAnimation();
        }
    }

    public final void connectToServer(String explicitGuid, boolean running) {
        // A second call while a check is in progress is dropped silently.
        if (this.connectionInProgress) return;
        String selectedGuid = AppPreferences.getSelectedServerGuid();

        // With no selected server, a toast asks the user to pick one and nothing else changes.
        if (selectedGuid == null || StringUtils.isBlank(selectedGuid)) {
            String message = getString(cloud.atris.vpn.R.string.atris_select_server_first);
            message.getClass();
            TypefaceCompatBase.showInfoToastText(this, message);
            return;
        }

        // An explicit guid that is no longer the selected server (the selection changed after it
        // was parked) is dropped without a message.
        if (explicitGuid != null &&
                !StringEquality.isEqual(AppPreferences.getSelectedServerGuid(), explicitGuid)
        ) {
            return;
        }
        // The flag and the disabled button block repeat taps until the check coroutine finishes.
        this.connectionInProgress = true;
        getBinding().connectButton.setEnabled(false);
        getBinding().connectionHint.setText(
                cloud.atris.vpn
                        .R.string.atris_connection_checking
        );

        CoroutineUtils.launch(
                ExceptionHelper.scopeOf(this),
                null,
                null,
                new ActivityCheckJob(this, running, null, 1),
                3
        );
    }



    public static final int stable = 0;
    /** The one-time startup steps ran (HomeDelayedTask variant 1). */
    public boolean startupHandled;

    /** Registers for an activity result: the callback first, then the contract. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ResultLauncher registerForResult(ActivityResultCallback callback, ActivityResultContract contract) {
        // The platform call takes the contract first, the reverse of this helper's parameter
        // order.
        return new ResultLauncher(registerForActivityResult(contract, callback));
    }

    /** The callback waiting for the runtime permission's answer, which ResultDispatcher kind 11 runs once. */
    public final RegexMatchResult permissionRequest = new RegexMatchResult();
    /** Asks for a runtime permission; registered when the screen is built. */
    public final ResultLauncher runtimePermissionLauncher =
            registerForResult(new ResultDispatcher(11, permissionRequest), new ActivityResultContracts.RequestPermission());

    /**
     * Asks for a runtime permission (the notification permission from API 33), then runs the
     * callback whatever the answer.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void requestPermission(Permission permission, kotlin.jvm.functions.Function0 callback) {
        // No permission name to ask for, or one already granted: the callback runs immediately
        // with no prompt.
        if (permission.permission == null
                || ContextCompat.checkSelfPermission(this, permission.permission) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            callback.invoke();
            return;
        }
        // The granted flag is ignored; the callback runs on denial too.
        BooleanCallback onAnswer = granted -> {
            callback.invoke();
            return kotlin.Unit.INSTANCE;
        };
        // Stored before launching, so the result dispatcher can find it. A second request before
        // the answer replaces the first callback.
        permissionRequest.pendingCallback = onAnswer;
        runtimePermissionLauncher.launch(permission.permission);
    }

    public final boolean getConnectionChecking() {
        return this.connectionInProgress;
    }

    public final void setConnectionChecking(boolean checking) {
        this.connectionInProgress = checking;
    }

    public final ResultLauncher getVpnPermissionLauncher() {
        return this.permissionLauncher;
    }

    /** Re-renders the account, the server card and the connection state (title, hint, button). */
    public final void refreshStatus() {
        refreshStatus(false);
    }

    public final void refreshStatus(boolean silent) {
        if (AtrisSubscriptionManager.isLoggedIn()) {
            updateAccountInfo();
            updateServerInfo();
        }
        // Runs even when logged out; a null status renders the not-connected state.
        updateConnectionState(Boolean.TRUE.equals(getViewModel().getStatusData().getValue()));
    }

    public final void refreshState(boolean isSilent, boolean isManualRefresh) {
        startSync(isSilent, isManualRefresh);
    }

    /** The one-time startup checks: a silent account refresh. */
    public final void runStartupChecks() {
        startSync(true, false);
    }

    /**
     * The step after a passed check, and after a 401 logout: a logged-out user goes to sign-in,
     * else the check runs again for the selected server.
     */
    public final void connect() {
        if (!AtrisSubscriptionManager.isLoggedIn()) {
            redirectToLogin();
            return;
        }
        // Passing no explicit guid skips the selected-guid comparison in connectToServer.
        connectToServer(null, Boolean.TRUE.equals(getViewModel().getStatusData().getValue()));
    }

    /** Stops the running core. */
    public final void disconnect() {
        CoreServiceHolder.stop(this);
    }

    public final void showInfoToast(String message) {
        TypefaceCompatBase.showInfoToastText(this, message);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The login check comes before setContentView, so a logged-out user never inflates the
        // home layout.
        if (!AtrisSubscriptionManager.isLoggedIn()) {
            redirectToLogin();
            return;
        }
        setContentView(getBinding().rootLayout);
        ViewAnimUtils.applyWindowInsets(getBinding().contentColumn);
        updateAccountInfo();
        updateServerInfo();
        getBinding().connectButton.setOnClickListener(new HomeClickListener(this, 0));
        getBinding().serverSelector.setOnClickListener(new HomeClickListener(this, 1));
        getBinding().accountCard.setOnClickListener(new HomeClickListener(this, 2));
        getBinding().refreshButton.setOnClickListener(new HomeClickListener(this, 3));
        // Read before observing, so accountReady records whether a status was already known when
        // the screen was created.
        this.accountReady = getViewModel().getStatusData().getValue() != null;
        LiveDataHolder statusData = getViewModel().getStatusData();
        StatusCallback statusCallback = new StatusCallback(1, this);
        statusData.observe(this, new ObserverAdapter(statusCallback, 0));
        getViewModel().sync(false);
        AtrisViewModel vm = getViewModel();
        AssetManager assets = getAssets();
        assets.getClass();

        // Launched in the view model's scope on the main dispatcher with the asset manager, unlike
        // the tasks below that run in the activity's scope.
        CoroutineUtils.launch(
                DatabaseHelper.scopeOf(vm),
                MainDispatcher.main,
                null,
                new SuspendTask(vm, assets, null, 11),
                2
        );
        CoroutineUtils.launch(
                ExceptionHelper.scopeOf(this),
                null,
                null,
                new HomeDelayedTask(this, null, 1),
                3
        );
        ConstraintLayout rootLayout = getBinding().rootLayout;
        rootLayout.getClass();

        ViewAnimUtils.updateBottomNav(this, rootLayout, NavTab.HOME);
        // Only the connect button passes an explicit 0.965 value; the other two pass 0 with a
        // different last argument.
        ViewAnimUtils.addPressFeedback(getBinding().connectButton, 0.965f, null, 4);
        ViewAnimUtils.addPressFeedback(getBinding().serverSelector, 0.0f, null, 6);
        ViewAnimUtils.addPressFeedback(getBinding().accountCard, 0.0f, null, 6);
        ViewAnimUtils.animateChildrenIn(getBinding().contentColumn);
        ValueProvider2 valueProvider = new ValueProvider2(2);
        // The notification permission is requested on each creation; once granted, the callback
        // runs with no prompt.
        requestPermission(Permission.POST_NOTIFICATIONS, valueProvider);
        // Runs last, after server info, listeners and the status observer are in place, so a
        // launching auto-connect intent sees a ready screen.
        handleAutoConnect(getIntent());

    }

    @Override
    public final void onDestroy() {
        stopPulseAnimation();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // getClass() throws NullPointerException on a null intent before it is stored.
        intent.getClass();
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the launching
        // one.
        setIntent(intent);
        handleAutoConnect(intent);
    }


    @Override
    public final void onResume() {
        super.onResume();

        if (AtrisSubscriptionManager.isLoggedIn()) {
            updateAccountInfo();
            updateServerInfo();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Restarted on each onStart and kept so onStop can cancel it, so this coroutine runs only
        // while the screen is started.
        this.statusJob = CoroutineUtils.launch(
                ExceptionHelper.scopeOf(this),
                null,
                null,
                new SuspendTask2(this, null, 0),
                3
        );
    }

    @Override
    public final void onStop() {
        Job updateJob = this.statusJob;
        if (updateJob != null) {
            updateJob.cancel(null);
        }
        this.statusJob = null;
        super.onStop();
    }
}
