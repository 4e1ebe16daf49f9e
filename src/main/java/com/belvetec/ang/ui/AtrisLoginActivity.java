/*
 * Runs the sign-in screen, which lists saved subscriptions as buttons, shows a status line built
 * from billing purchases, and starts subscription activation. onStart either activates a stored
 * pending URL or renders the last billing response and then calls refreshBilling, which runs its
 * work in a coroutine on the activity's lifecycle scope. The subscriptionLoading and
 * activationInProgress flags stop refreshes and activations from overlapping. renderBilling sets
 * hasPollingPurchases and posts pollRunnable on the main handler while purchases are waiting.
 * onStop cancels that poll and, if purchases were still waiting, enqueues background provisioning
 * work instead.
 */
package com.belvetec.ang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cloud.atris.vpn.R;

import com.google.android.material.button.MaterialButton;
import com.belvetec.ang.dto.AtrisBillingResponse;
import com.belvetec.ang.dto.AtrisPurchase;
import com.belvetec.ang.dto.AtrisSavedSubscription;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.AppPreferences;
import unnamed.AppLanguage;
import unnamed.AtrisScreen;
import unnamed.BaseActivity;
import unnamed.BillingFlowCoroutine;
import unnamed.BillingRefreshCoroutine;
import unnamed.AtrisSubscriptionManager;
import unnamed.ClickListener;
import unnamed.ContextColors;
import unnamed.CoroutineUtils;
import unnamed.DatabaseHelper;
import unnamed.DispatchingSupplier;
import unnamed.ExceptionHelper;
import unnamed.SafeLazy;
import unnamed.ItemClickListener;
import unnamed.LanguageMapper;
import unnamed.ListUtils;
import unnamed.LoginBinding;
import unnamed.LoginViewInflater;
import unnamed.PollRunnable;
import unnamed.PreferenceStore;
import unnamed.SetUtils;
import unnamed.StringUtils;
import unnamed.SubscriptionProvider;
import unnamed.SubscriptionWarningSupplier;
import unnamed.TextUtils2;
import unnamed.ThemeHelper;
import unnamed.Unreachable;
import unnamed.ViewAnimUtils;

public final class AtrisLoginActivity extends BaseActivity implements AtrisScreen {
    /**
     * Built on first getValue through the LoginViewInflater; every getBinding call after that
     * returns the same cast object.
     */
    public final SafeLazy binding = new SafeLazy(new LoginViewInflater(this, 1));
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted with a delay by renderBilling while purchases wait; renderBilling and onStop remove
     * it first, so at most one poll is queued.
     */
    public final PollRunnable pollRunnable = new PollRunnable(2, this);
    /**
     * True when the last renderBilling found a waiting purchase; it keeps the status text visible
     * and makes onStop enqueue provisioning work.
     */
    public boolean hasPollingPurchases;
    public boolean subscriptionLoading;
    public boolean activationInProgress;
    /**
     * onStart renders this before refreshing, or an empty AtrisBillingResponse while it is still
     * null.
     */
    public AtrisBillingResponse billingResponse;
    /** Class-level values the generated binding code reads; nothing depends on them. */
    public static int REQUEST_CODE;
    public static int stable;

    /** The screen's binding, as the activation warning reads it. */
    public final LoginBinding binding() {
        return getBinding();
    }

    /** Shows or ends an activation in progress on the buttons. */
    public final void setLoading(boolean loading) {
        updateActionButtons(loading);
    }

    public final LoginBinding getBinding() {
        return (LoginBinding) this.binding.getValue();
    }

    public final void refreshBilling(boolean isManualRefresh, boolean allowRepairActions) {
        // A refresh during another refresh or during an activation is dropped silently, so onStart
        // or repeated taps do not start overlapping coroutines.
        if (this.subscriptionLoading || this.activationInProgress) return;
        this.subscriptionLoading = true;
        setBusy(true);
        // Only a manual refresh shows this indicator (0 is View.VISIBLE); the refresh from onStart
        // passes false.
        if (isManualRefresh) getBinding().refreshIndicator.setVisibility(0);
        CoroutineUtils.launch(ExceptionHelper.lifecycleScope(this), null, null, new BillingRefreshCoroutine(this, allowRepairActions, isManualRefresh, null, 1), 3);
    }

    public final void renderBilling(AtrisBillingResponse billing) {
        // Called before any purchase scan and before the saved subscriptions are loaded near the
        // end of this method.
        AtrisSubscriptionManager.importBillingPurchases(billing);
        boolean needsAttention = false;
        boolean pendingPayment = false;
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        String str = preferenceStore.get("atris_pending_auto_activation_url");
        // A stored URL is cleared only once it resolves. If it does not resolve, it stays stored
        // and str becomes null, so nothing is activated on this pass.
        if (str != null) {
            String resolveSubscriptionUrl = AtrisSubscriptionManager.resolveSubscriptionUrl(SubscriptionProvider.manager, str);
            if (resolveSubscriptionUrl != null) {
                preferenceStore.put("atris_pending_auto_activation_url", null);
                str = resolveSubscriptionUrl;
            }
            else {
                str = null;
            }
        }
        if (str != null) {
            // Automatic activation; activateSubscription ignores the call if one is already
            // running.
            activateSubscription(str, true);
        }
        List<AtrisPurchase> billingPurchases = billing.getPurchases();
        if (!billingPurchases.isEmpty()) {
            for (AtrisPurchase atrisPurchase : billingPurchases) {
                if (TextUtils2.matches(atrisPurchase.getStatus(), "pending") || TextUtils2.matches(atrisPurchase.getActivationState(), "waiting_review")) {
                    pendingPayment = true;
                    break;
                }
            }
        }
        List<AtrisPurchase> purchases = billing.getPurchases();
        boolean provisioning = false;
        if (!purchases.isEmpty()) {
            Iterator<AtrisPurchase> it2 = purchases.iterator();
            while (true) {
                if (it2.hasNext()) {
                    if (ExceptionHelper.isPreparingPurchase(it2.next())) {
                        provisioning = true;
                        break;
                    }
                } else break;
            }
        }
        List<AtrisPurchase> purchases2 = billing.getPurchases();
        if (!purchases2.isEmpty()) {
            for (AtrisPurchase atrisPurchase : purchases2) {
                // A purchase needs attention when its activation state matches "needs_attention"
                // or its provisioning state, lowercased, is "failed" or "needs_repair". For
                // example, "FAILED" becomes "failed" and matches.
                if (!TextUtils2.matches(atrisPurchase.getActivationState(), "needs_attention")) {
                    Set repairStates = SetUtils.setOf(new String[]{"failed", "needs_repair"});
                    String provisioningState = atrisPurchase.getProvisioningState().toLowerCase(Locale.ROOT);
                    if (!repairStates.contains(provisioningState)) {
                        continue;
                    }
                }
                needsAttention = true;
                break;
            }
        }
        List<AtrisPurchase> purchases5 = billing.getPurchases();
        boolean polling = false;
        if (!purchases5.isEmpty()) {
            for (AtrisPurchase atrisPurchase : purchases5) {
                if (ExceptionHelper.isWaitingPurchase(atrisPurchase)) {
                    polling = true;
                    break;
                }
            }
        }
        this.hasPollingPurchases = polling;
        // The old poll is cancelled before a new one may be posted, so each render replaces the
        // schedule and does not add to it.
        mainHandler.removeCallbacks(pollRunnable);
        // Schedule the next billing poll from the retry hints of purchases still waiting
        List<AtrisPurchase> waitingPurchases = new ArrayList<>();
        for (AtrisPurchase atrisPurchase : billing.getPurchases()) {
            if (ExceptionHelper.isWaitingPurchase(atrisPurchase)) {
                waitingPurchases.add(atrisPurchase);
            }
        }
        List<Integer> arrayList3 = new ArrayList<>(waitingPurchases.size());
        for (AtrisPurchase waitingPurchase : waitingPurchases) {
            Integer e = waitingPurchase.getRetryAfterSeconds();
            // A waiting purchase without a retry hint counts as 15 seconds.
            arrayList3.add(e == null ? 15 : e);
        }
        // Only the first waiting purchase decides the delay. Hints [null, 5] give [15, 5], so 15
        // goes to clamp with bounds 10 and 300, and the result times 1000 is the delay in
        // milliseconds. A null result posts nothing.
        Integer firstRetry = ListUtils.firstOrNull(arrayList3);
        if (firstRetry != null) {
            mainHandler.postDelayed(pollRunnable, DatabaseHelper.clamp(firstRetry.intValue(), 10, 300) * 1000L);
        }
        List<AtrisSavedSubscription> loadSavedSubscriptions = AtrisSubscriptionManager.loadSavedSubscriptions();
        // Cleared before the rebuild, so repeated renders do not stack duplicate buttons.
        getBinding().subscriptionsContainer.removeAllViews();
        for (AtrisSavedSubscription savedSubscription : loadSavedSubscriptions) {
            ViewGroup viewGroup = getBinding().subscriptionsContainer;
            MaterialButton materialButton = new MaterialButton(this, null, R.attr.materialButtonOutlinedStyle);
            String title = savedSubscription.getTitle();
            // A blank title falls back to the default active-subscription name.
            if (StringUtils.isBlank(title)) {
                title = getString(R.string.atris_login_active_default_name);
            }
            SubscriptionProvider provider = AtrisSubscriptionManager.findProvider(savedSubscription.getSubscriptionUrl(), savedSubscription.getProviderKey());
            String providerName;
            if (provider != null) {
                // The provider name is chosen by ordinal: 0 and 1 have names, any other ordinal
                // throws, and a null provider uses the brand string.
                int ordinal = provider.ordinal();
                int providerNameRes;
                if (ordinal == 0) {
                    providerNameRes = R.string.atris_provider_atris;
                } else if (ordinal == 1) {
                    providerNameRes = R.string.atris_provider_zero4;
                } else {
                    Unreachable.throwNoWhenBranchMatched();
                    return;
                }
                providerName = getString(providerNameRes);
            } else {
                providerName = getString(R.string.atris_brand);
            }
            String serviceUsername = savedSubscription.getServiceUsername();
            // With a non-blank service username, the username is the third format argument;
            // otherwise only the provider and title are shown.
            materialButton.setText((serviceUsername == null || StringUtils.isBlank(serviceUsername)) ? getString(R.string.atris_login_open_active_subscription_provider, providerName, title) : getString(R.string.atris_login_open_named_subscription_provider, providerName, title, savedSubscription.getServiceUsername()));
            materialButton.setTextSize(13.0f);
            // 17 is Gravity.CENTER.
            materialButton.setGravity(17);
            materialButton.setMaxLines(2);
            materialButton.setAllCaps(false);
            materialButton.setTextColor(getColor(R.color.atris_success));
            materialButton.setIcon(getDrawable(R.drawable.ic_atris_globe));
            materialButton.setIconTint(ContextColors.resolveColor(this, R.color.atris_success));
            materialButton.setStrokeColor(ContextColors.resolveColor(this, R.color.atris_success));
            // The 18dp radius is converted to pixels, so a density of 2.0 gives 36 px.
            materialButton.setCornerRadius((int) (18 * getResources().getDisplayMetrics().density));
            // Full width (-1). Height is 64dp when a username is shown and 54dp otherwise, so a
            // density of 3.0 gives 192 or 162 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) ((!(savedSubscription.getServiceUsername() == null || StringUtils.isBlank(savedSubscription.getServiceUsername())) ? 64 : 54) * getResources().getDisplayMetrics().density));
            layoutParams.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
            materialButton.setLayoutParams(layoutParams);
            // The click handler receives this saved subscription.
            materialButton.setOnClickListener(new ItemClickListener(1, this, savedSubscription));
            ViewAnimUtils.addPressFeedback(materialButton, 0.0f, null, 6);
            viewGroup.addView(materialButton);
        }
        TextView textView = getBinding().subscriptionStatusText;
        // The status text is hidden (8 is View.GONE) only when saved subscriptions exist and
        // nothing is waiting.
        int i = (!loadSavedSubscriptions.isEmpty() && !hasPollingPurchases) ? 8 : 0;
        textView.setVisibility(i);
        // The first match wins: attention, then preparing, then pending. Pending has a separate
        // message when no saved subscription exists yet. Otherwise the text reads "no active
        // subscription".
        textView.setText(needsAttention ? R.string.atris_login_subscription_activation_attention
                : provisioning ? R.string.atris_login_subscription_preparing
                : pendingPayment && loadSavedSubscriptions.isEmpty() ? R.string.atris_login_subscription_pending
                : pendingPayment ? R.string.atris_login_subscription_pending_also
                : R.string.atris_login_no_active_subscription);
    }

    /**
     * Used for billing refreshes. It leaves the subscription button alone and only blocks refresh
     * and buy.
     */
    public final void setBusy(boolean busy) {
        getBinding().billingProgress.setVisibility(busy ? 0 : 8);
        this.getBinding().refreshButton.setEnabled(!busy);
        this.getBinding().buyButton.setEnabled(!busy);
    }

    /**
     * Used for activations. It disables every action button and hides the activation notice both
     * when loading starts and when it ends.
     */
    public final void updateActionButtons(boolean loading) {
        getBinding().activationProgress.setVisibility(loading ? 0 : 8);
        getBinding().subscriptionButton.setEnabled(!loading);
        getBinding().refreshButton.setEnabled(!loading);
        getBinding().buyButton.setEnabled(!loading);
        getBinding().subscriptionButton.setText(loading ? R.string.atris_login_loading : R.string.atris_subscription_button);
        getBinding().activationNotice.setVisibility(8);
    }

    public final void activateSubscription(String link, boolean automatic) {
        // A second activation is ignored while one is running. The flag is set here before the
        // coroutine starts.
        if (this.activationInProgress) return;
        activationInProgress = true;
        updateActionButtons(true);
        // The coroutine gets this activity, a fresh LoginViewInflater, a supplier holding the
        // link, and a warning supplier that knows whether the activation was automatic.
        CoroutineUtils.launch(ExceptionHelper.lifecycleScope(this), null, null, new BillingFlowCoroutine(this,
                new LoginViewInflater(this, 0),
                new DispatchingSupplier(4, link),
                new SubscriptionWarningSupplier(automatic, this),
                null, 1), 3);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before the sign-in check, so the binding is inflated even when
        // the screen redirects at once.
        setContentView(getBinding().root);
        ViewAnimUtils.applyWindowInsets(getBinding().content);
        // A user who is already signed in goes straight to the home screen; finish removes this
        // screen from the back stack.
        if (AtrisSubscriptionManager.isLoggedIn()) {
            startActivity(new Intent(this, AtrisHomeActivity.class));
            finish();
            return;
        }
        boolean isDark = ThemeHelper.isDarkTheme(this);
        getBinding().themeButton.setIconResource(isDark ? R.drawable.ic_atris_moon : R.drawable.ic_atris_sun);
        getBinding().themeButton.setText(isDark ? R.string.atris_theme_current_dark : R.string.atris_theme_current_light);
        // "fa" is both the preference default and the fallback for a null value. Any code that
        // maps to PERSIAN shows the Persian label; everything else shows English.
        String languageCode = AppPreferences.getInstance().getString("pref_language", "fa");
        getBinding().languageButton.setText(LanguageMapper.fromCode(languageCode != null ? languageCode : "fa") == AppLanguage.PERSIAN ? R.string.atris_language_persian : R.string.atris_language_english);
        getBinding().themeButton.setOnClickListener(new ClickListener(this, 2));
        getBinding().languageButton.setOnClickListener(new ClickListener(this, 3));
        getBinding().subscriptionButton.setOnClickListener(new ClickListener(this, 4));
        getBinding().refreshButton.setOnClickListener(new ClickListener(this, 5));
        getBinding().linkButton.setOnClickListener(new ClickListener(this, 0));
        getBinding().buyButton.setOnClickListener(new ClickListener(this, 1));
        ViewAnimUtils.addPressFeedback(getBinding().subscriptionButton, 0.0f, null, 6);
        ViewAnimUtils.addPressFeedback(getBinding().refreshButton, 0.0f, null, 6);
        ViewAnimUtils.addPressFeedback(getBinding().linkButton, 0.0f, null, 6);
        ViewAnimUtils.addPressFeedback(getBinding().buyButton, 0.0f, null, 6);
        ViewAnimUtils.addPressFeedback(getBinding().languageButton, 0.0f, null, 6);
        ViewAnimUtils.addPressFeedback(getBinding().themeButton, 0.0f, null, 6);
        ViewAnimUtils.animateChildrenIn(getBinding().content);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // When the user is signed in, onCreate has already called finish, so no billing work
        // starts.
        if (AtrisSubscriptionManager.isLoggedIn()) return;
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        String str = preferenceStore.get("atris_pending_auto_activation_url");
        // Applies the same rule as renderBilling: the stored URL is cleared only when it resolves.
        String resolveSubscriptionUrl = str != null ? AtrisSubscriptionManager.resolveSubscriptionUrl(SubscriptionProvider.manager, str) : null;
        if (resolveSubscriptionUrl != null) {
            preferenceStore.put("atris_pending_auto_activation_url", null);
        }
        String str2 = resolveSubscriptionUrl;
        if (str2 != null) {
            activateSubscription(str2, true);
        } else {
            // Saved subscriptions are drawn at once from the cached or empty response, then an
            // automatic refresh follows without the indicator and without repair actions.
            renderBilling(billingResponse != null ? billingResponse : new AtrisBillingResponse());
            refreshBilling(false, false);
        }
    }

    @Override
    public final void onStop() {
        // The foreground poll stops with the screen. Waiting purchases are handed to background
        // provisioning work so they keep being checked.
        this.mainHandler.removeCallbacks(this.pollRunnable);
        if (hasPollingPurchases) {
            AtrisSubscriptionManager.enqueueProvisioningWork(this, false);
        }
        super.onStop();
    }
}
