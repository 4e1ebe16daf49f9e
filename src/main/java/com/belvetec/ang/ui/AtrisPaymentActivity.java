/*
 * Runs the payment service picker, which is open only to a signed-in user with a non-blank access
 * token. onCreate inflates one card per service in PaymentCatalog.services, each with a staggered
 * fade-in, and then starts loadPaymentCatalog. loadPaymentCatalog runs its work in a coroutine on
 * the lifecycle scope, and loadingInProgress blocks a second concurrent load. After a sign-in
 * result arrives, proceed starts the load again.
 */
package com.belvetec.ang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContract;

import cloud.atris.vpn.R;

import com.google.android.material.card.MaterialCardView;

import unnamed.ActionClickListener;
import unnamed.AtrisScreen;
import unnamed.AtrisSubscriptionManager;
import unnamed.BaseActivity;
import unnamed.CollectionsOverflow;
import unnamed.CoroutineUtils;
import unnamed.DispatchingSupplier;
import unnamed.ExceptionHelper;
import unnamed.ItemClickListener;
import unnamed.PaymentBinding;
import unnamed.PaymentCatalog;
import unnamed.PaymentService;
import unnamed.PreferenceStore;
import unnamed.ResultContract;
import unnamed.ResultCallback;
import unnamed.ResultDispatcher;
import unnamed.ResultLauncher;
import unnamed.SafeLazy;
import unnamed.StringUtils;
import unnamed.SuspendTask2;
import unnamed.ToastHelper;
import unnamed.ValueProvider2;
import unnamed.ViewAnimUtils;

public final class AtrisPaymentActivity extends BaseActivity implements AtrisScreen {
    public final SafeLazy binding = new SafeLazy(new DispatchingSupplier(5, this));
    public final SafeLazy amountFormatter = new SafeLazy(new ValueProvider2(3));
    /**
     * Registered while the activity is being constructed; the AndroidX result API requires
     * registration before the activity reaches STARTED.
     */
    public final ResultLauncher loginLauncher = this.registerResult(new ResultDispatcher(2, this), new ResultContract(4));
    public boolean loadingInProgress;
    public long rateToman;
    /** A class-level value the generated binding code reads; nothing depends on it. */
    public static int stable;

    /** After a successful sign-in from this screen: the catalog is loaded again. */
    public final void proceed() {
        loadPaymentCatalog();
    }

    /** Registers for an activity result, the callback first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final ResultLauncher registerResult(ResultCallback callback, ActivityResultContract contract) {
        return new ResultLauncher(registerForActivityResult(contract, callback));
    }

    public final PaymentBinding getBinding() {
        return (PaymentBinding) binding.getValue();
    }

    public final void loadPaymentCatalog() {
        // Overlapping loads are dropped. The flag is set here, before the coroutine is launched.
        if (this.loadingInProgress) {
            return;
        }
        this.loadingInProgress = true;
        // 0 is View.VISIBLE.
        this.getBinding().loadingIndicator.setVisibility(0);
        CoroutineUtils.launch(ExceptionHelper.lifecycleScope(this), null, null, new SuspendTask2(this, null, 1), 3);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token is read only when the user is signed in. A missing or blank token shows a
        // toast and sends the user to the login screen, and the content view is never set.
        String accessToken = AtrisSubscriptionManager.isLoggedIn() ? PreferenceStore.INSTANCE.get("atris_access_token") : null;
        if (accessToken == null || StringUtils.isBlank(accessToken)) {
            ToastHelper.showInfoToastText(this, getString(R.string.atris_payment_sign_in_required));
            startActivity(new Intent(this, AtrisLoginActivity.class));
            finish();
            return;
        }
        this.setContentView(getBinding().root);
        ViewAnimUtils.applyWindowInsets(this.getBinding().content);
        this.getBinding().backButton.setOnClickListener(new ActionClickListener(0, this));
        ViewAnimUtils.addPressFeedback(this.getBinding().backButton, 0.0f, null, 6);
        this.getBinding().servicesContainer.removeAllViews();
        int i = 0;
        for (PaymentService service : PaymentCatalog.services) {
            int index = i++;
            // The index goes negative only if the increment wraps past Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsOverflow.throwIndexOverflow();
                throw null;
            }
            // Inflated against the container so it gets its layout params, but not attached
            // (false). It is added after setup.
            View serviceView = LayoutInflater.from(this).inflate(R.layout.item_atris_payment_service, getBinding().servicesContainer, false);
            // The item layout's root must be a MaterialCardView, or this cast throws.
            MaterialCardView card = (MaterialCardView) serviceView;
            ((TextView) card.findViewById(R.id.paymentServiceTitle)).setText(service.title);
            ((TextView) card.findViewById(R.id.paymentServiceBody)).setText(service.description);
            ((ImageView) card.findViewById(R.id.paymentServiceIcon)).setImageResource(service.iconResId);
            card.setOnClickListener(new ItemClickListener(2, this, service));
            // A pressed card scales to 0.975.
            ViewAnimUtils.addPressFeedback(card, 0.975f, null, 4);
            // Each card starts hidden 12 px lower and fades and slides in over 230 ms. The start
            // is staggered by 42 ms per index, so the third card (index 2) starts after 204 ms.
            if (ViewAnimUtils.isAnimationEnabled()) {
                card.setAlpha(0.0f);
                card.setTranslationY(12.0f);
                card.animate().alpha(1.0f).translationY(0.0f).setStartDelay(120 + (42 * index)).setDuration(230).start();
            }
            getBinding().servicesContainer.addView(card);
        }
        ViewAnimUtils.animateChildrenIn(getBinding().content);
        // The catalog load starts only after every card is in place.
        loadPaymentCatalog();
    }
}
