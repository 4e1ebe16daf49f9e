/*
 * Runs the profile screen. onCreate reads the logged-in state once and uses it to show or hide the
 * account, connection and subscription cards. It shows a masked subscription link and sets up the
 * language and theme toggles and the click listeners. A sync runs in stages: startSync sets the
 * syncing flag, stores its looping spin and glow animators in the fields and launches the
 * background sync. animateSyncResult then cancels those animators, plays a one-shot result
 * animation and posts settleRunnable, which returns the card to idle. onDestroy clears the posted
 * runnable and any running animators, but only once onCreate has run.
 */
package com.belvetec.ang.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import cloud.atris.vpn.R;

import com.belvetec.ang.dto.AtrisAccount;

import java.net.URI;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.AppLanguage;
import unnamed.AppPreferences;
import unnamed.AtrisScreen;
import unnamed.AtrisSubscriptionManager;
import unnamed.AtrisProfileSuspendLambdaKt;
import unnamed.BaseActivity;
import unnamed.CoreServiceHolder;
import unnamed.DispatchingSupplier;
import unnamed.ItemClickListener;
import unnamed.LanguageMapper;
import unnamed.LanguageSelectionListener;
import unnamed.ListUtils;
import unnamed.ProfileActionListener;
import unnamed.ProfileBinding;
import unnamed.PollRunnable;
import unnamed.SafeLazy;
import unnamed.ScreenId;
import unnamed.StringEquality;
import unnamed.StringUtils;
import unnamed.TextUtils2;
import unnamed.ThemeSelectionListener;
import unnamed.ToggleGroups;
import unnamed.ViewAnimUtils;

public final class AtrisProfileActivity extends BaseActivity implements AtrisScreen {

    /**
     * The binding is built lazily on first getValue through the supplier; getBinding casts the
     * result to ProfileBinding.
     */
    public final SafeLazy binding = new SafeLazy(new DispatchingSupplier(7, this));
    /**
     * Guard flag for startSync: while it is true, a second tap returns at once instead of starting
     * another spin and background sync. In this file it is set only by startSync and setSyncing.
     */
    public boolean syncing;
    /**
     * Set once the content view is in place, so onDestroy touches binding views only if onCreate
     * got that far.
     */
    public boolean created;
    /**
     * Infinite rotation of the sync icon. It is null whenever no sync spin is running, and
     * cancelAnimations stops and clears it.
     */
    public ObjectAnimator animator;
    /**
     * Infinite glow pulse, kept beside the spin so both can be stopped together.
     */
    public ValueAnimator valueAnimator;
    /**
     * Shared ease-out curve for the one-shot result animations in animateSyncResult.
     */
    public final PathInterpolator interpolator = new PathInterpolator(0.23f, 1f, 0.32f, 1f);
    /**
     * Posted 1150 ms after a sync result to restore the idle look. It is removed when a new sync
     * starts and on destroy, so a late run cannot overwrite fresh state.
     */
    public final PollRunnable settleRunnable = new PollRunnable(3, this);

    public final ProfileBinding getBinding() {
        return (ProfileBinding) this.binding.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().rootLayout);
        created = true;
        // Read once here and reused for every visibility choice below. The link check further down
        // reads it again.
        boolean loggedIn = AtrisSubscriptionManager.isLoggedIn();
        ViewAnimUtils.applyWindowInsets(getBinding().contentLayout);
        getBinding().subscriptionSection.subscriptionCard.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (loggedIn) {
            ViewAnimUtils.updateBottomNav(this, getBinding().rootLayout, ScreenId.PROFILE);
        }
        ViewAnimUtils.addPressFeedback(getBinding().accountCard, 0f, null, 6);
        ViewAnimUtils.addPressFeedback(getBinding().connectionCard, 0f, null, 6);
        ViewAnimUtils.addPressFeedback(getBinding().secondaryCard, 0f, null, 6);
        ViewAnimUtils.addPressFeedback(getBinding().actionButton, 0f, null, 6);
        ViewAnimUtils.animateChildrenIn(getBinding().contentLayout);

        if (loggedIn) {
            // A missing stored account is replaced by a default AtrisAccount, so bindAccount
            // always receives a non-null object and shows its fallback texts.
            AtrisAccount accountOrNull = AtrisSubscriptionManager.loadAccount();
            if (accountOrNull == null) {
                accountOrNull = new AtrisAccount();
            }
            bindAccount(accountOrNull);
        } else {
            // Logged-out state: brand name plus prompts to add a subscription in place of account
            // details.
            getBinding().displayNameView.setText(R.string.atris_brand);
            getBinding().usernameView.setText(R.string.atris_profile_no_subscription);
            getBinding().statusView.setText(R.string.atris_profile_add_subscription);
        }
        getBinding().accountCard.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        getBinding().connectionCard.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        String link = AtrisSubscriptionManager.getSavedSubscriptionUrl();
        if (!AtrisSubscriptionManager.isLoggedIn() || !TextUtils2.startsWith(link, "https://", false)) {
            link = null;
        }
        final String userLink = link;

        if (userLink == null) {
            getBinding().linkView.setText(R.string.atris_profile_connection_link_missing);
            getBinding().linkDescriptionView.setText(R.string.atris_profile_connection_link_logged_out);
            getBinding().actionButton.setText(R.string.atris_profile_add_subscription);
            getBinding().actionButton.setIconResource(R.drawable.ic_atris_globe);
            // Without a link the main button becomes an add-subscription action; with one it
            // copies the full unmasked link captured in userLink.
            getBinding().actionButton.setOnClickListener(new ProfileActionListener(this, 3));
        } else {
            // Only the masked form is displayed. The real link goes to the click listener.
            getBinding().linkView.setText(maskConnectionLink(userLink));
            getBinding().linkDescriptionView.setText(R.string.atris_profile_connection_link_description);
            getBinding().actionButton.setText(R.string.atris_profile_copy_connection_link);
            getBinding().actionButton.setIconResource(R.drawable.ic_atris_copy);
            getBinding().actionButton.setOnClickListener(new ItemClickListener(3, this, userLink));
        }

        // Missing preference defaults to "fa", and a null result also falls back to "fa", so
        // Persian is selected unless another language is stored.
        String language = AppPreferences.getPreferences().getString("pref_language", "fa");
        boolean isPersian = LanguageMapper.toLanguage(language != null ? language : "fa") == AppLanguage.PERSIAN;
        ToggleGroups.setChecked(getBinding().languageToggle, isPersian ? R.id.languagePersian : R.id.languageEnglish, true);
        getBinding().languageToggle.addOnButtonCheckedListener(new LanguageSelectionListener(this));
        // "1" selects light and "2" selects dark. Any other value selects system, and the "2"
        // default means an unset preference shows dark.
        String nightMode = AppPreferences.getPreferences().getString("pref_ui_mode_night", "2");
        ToggleGroups.setChecked(getBinding().themeToggle,
                StringEquality.isEqual(nightMode, "1") ? R.id.themeLight :
                StringEquality.isEqual(nightMode, "2") ? R.id.themeDark : R.id.themeSystem,
                true);
        // Listeners are attached after the initial check, so setting the stored choice does not
        // fire them.
        getBinding().themeToggle.addOnButtonCheckedListener(new ThemeSelectionListener());
        getBinding().versionView.setText(getString(R.string.atris_version, StringUtils.versionName()));
        getBinding().accountCard.setOnClickListener(new ProfileActionListener(this, 0));
        getBinding().secondaryCard.setOnClickListener(new ProfileActionListener(this, 1));
        getBinding().connectionCard.setOnClickListener(new ProfileActionListener(this, 2));
        getBinding().checkUpdateButton.setOnClickListener(new ProfileActionListener(this, 4));
        getBinding().logoutButton.setOnClickListener(new ProfileActionListener(this, 5));
    }

    @Override
    public final void onDestroy() {
        if (created) {
            // Drops a pending settle callback before the activity goes away, then stops the
            // looping animators.
            getBinding().syncBadge.removeCallbacks(settleRunnable);
            cancelAnimations();
        }
        super.onDestroy();
    }

    public static final int stable = 0;

    public final boolean isSyncing() {
        return this.syncing;
    }

    public final void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public final void applyAccount(AtrisAccount account) {
        bindAccount(account);
    }

    public final void stopSyncAnimation(boolean ok) {
        // Entry point for ending a sync. All the visual work is in the static animateSyncResult.
        animateSyncResult(this, ok);
    }

    public final void onSessionExpired() {
        navigateToLogin();
    }

    /**
     * Starts an account sync: the sync card is disabled, the icon spins and the glow pulses until
     * the result (AtrisProfileSuspendLambda's syncProfile).
     */
    public final void startSync() {
        // No-op while a sync is in progress or when logged out.
        if (this.syncing || !AtrisSubscriptionManager.isLoggedIn()) {
            return;
        }
        this.syncing = true;
        // The button stays disabled and syncing stays true until they are reset elsewhere; nothing
        // here re-enables them.
        getBinding().syncButton.setEnabled(false);
        // Clears a pending settle from an earlier result, so it cannot reset the tint mid-spin,
        // and stops any leftover animators before new ones are made.
        getBinding().syncBadge.removeCallbacks(settleRunnable);
        cancelAnimations();
        // With animations disabled, no animators are created and both fields stay null; the sync
        // still launches.
        if (ViewAnimUtils.isAnimationEnabled()) {
            // One full turn per 900 ms, repeated without end. The linear interpolator keeps the
            // speed even across turns.
            ObjectAnimator spin = ObjectAnimator.ofFloat(getBinding().syncIcon, View.ROTATION, 0f, 360f);
            spin.setDuration(900L);
            spin.setRepeatCount(ValueAnimator.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
            spin.start();
            this.animator = spin;
            // Alpha goes 1 to 0.45 and back in REVERSE mode, so a full pulse takes 1200 ms.
            ValueAnimator glow = ValueAnimator.ofFloat(1f, 0.45f);
            glow.setDuration(600L);
            glow.setRepeatCount(ValueAnimator.INFINITE);
            glow.setRepeatMode(ValueAnimator.REVERSE);
            glow.addUpdateListener(animation -> getBinding().syncGlow.setAlpha((Float) animation.getAnimatedValue()));
            glow.start();
            this.valueAnimator = glow;
        }
        // Launched only after the UI is in its busy state.
        AtrisProfileSuspendLambdaKt.launchSyncProfile(this);
    }

    /** The update check: the button waits until the answer (AtrisProfileSuspendLambda's checkUpdate). */
    public final void startUpdateCheck() {
        // Disabled first so repeated taps cannot start overlapping update checks.
        getBinding().checkUpdateButton.setEnabled(false);
        AtrisProfileSuspendLambdaKt.launchCheckUpdate(this);
    }

    /** Logs out: the core is stopped first, then the session is cleared, then sign-in opens. */
    public final void logout() {
        // The core is stopped before the session is cleared, so it does not keep running for a
        // logged-out account.
        CoreServiceHolder.stop(this);
        AtrisSubscriptionManager.ACCOUNT_MANAGER.logout();
        navigateToLogin();
    }

    /** The sync card's idle look after a result has shown (PollRunnable kind 3). */
    public final void settleSyncCard() {
        // Reverses what animateSyncResult changed: the tint goes back to primary, the glow to full
        // and the ring becomes invisible.
        getBinding().syncIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.atris_primary)));
        getBinding().syncGlow.setAlpha(1f);
        getBinding().syncRing.setAlpha(0f);
    }

    public final void bindAccount(AtrisAccount account) {
        // The display name falls back to the generic subscription name when it is null, blank or
        // identical to the username. For example, a display name "alice" with username "alice"
        // shows the generic name, since the username already appears on the next line.
        String displayName = account.getDisplayName();
        boolean blank;
        if (displayName != null) {
            if (StringUtils.isBlank(displayName)) {
                blank = true;
            } else {
                blank = displayName.equals(account.getUsername());
            }
            if (blank) {
                displayName = null;
            }
            if (displayName == null) {
                displayName = getString(R.string.atris_profile_subscription_name);
            }
        } else {
            displayName = getString(R.string.atris_profile_subscription_name);
        }
        getBinding().displayNameView.setText(displayName);
        String username = account.getUsername();
        // A blank username is replaced by an unavailable text before being formatted into the
        // service-username string.
        if (StringUtils.isBlank(username)) {
            username = getString(R.string.atris_profile_username_unavailable);
        }
        getBinding().usernameView.setText(getString(R.string.atris_profile_service_username, username));
        // Lowercased with Locale.ROOT, so "ACTIVE" or "On_Hold" match regardless of device locale.
        // Any value not listed, including an empty one, shows the disabled text.
        String lowerCase = account.getStatus().toLowerCase(Locale.ROOT);
        String string2;
        switch (lowerCase) {
            case "active":
                string2 = getString(R.string.atris_profile_status_active);
                break;
            case "expired":
                string2 = getString(R.string.atris_profile_status_expired);
                break;
            case "limited":
                string2 = getString(R.string.atris_profile_status_limited);
                break;
            case "on_hold":
                string2 = getString(R.string.atris_profile_status_first);
                break;
            default:
                string2 = getString(R.string.atris_profile_status_disabled);
                break;
        }
        getBinding().statusView.setText(string2);
    }

    /** Shows only the host, the parent path segment and the last four characters of the link. */
    private static String maskConnectionLink(String raw) {
        // Returned for a non-https input, a missing or blank host, or any parse failure.
        String masked = "••••••••";
        if (!TextUtils2.startsWith(raw, "https://", false)) {
            return masked;
        }
        try {
            URI uri = new URI(raw);
            String host = uri.getHost();
            if (host == null || StringUtils.isBlank(host)) {
                return masked;
            }

            String path = uri.getPath();
            if (path == null) {
                path = "";
            }
            // Empty pieces from leading, trailing or doubled slashes are filtered out next, so
            // only real segments count.
            Iterable split = StringUtils.split(path, new char[]{'/'}, 6);

            ArrayList arrayList = new ArrayList();
            for (Object element : split) {
                if (!StringUtils.isBlank((String) element)) {
                    arrayList.add(element);
                }
            }
            // Last non-blank segment, or "" when the path has none.
            String last = arrayList.isEmpty() ? null : (String) arrayList.get(arrayList.size() - 1);
            if (last == null) {
                last = "";
            }
            String parent = (String) ListUtils.firstOrNull(ListUtils.drop(ListUtils.reversed(arrayList), 1));
            String str = parent != null ? "/" + parent : "";

            int length = last.length();
            // Min keeps segments shorter than four characters whole. An empty segment gives
            // substring(0), which is "".
            String suffix = last.substring(length - Math.min(4, length));
            // With no suffix the result ends in "/••••".
            String suffix2 = StringUtils.isBlank(suffix) ? null : suffix;
            return "https://" + host + str + "/••••" + (suffix2 != null ? suffix2 : "");
        } catch (Throwable th) {
            return masked;
        }
    }

    public final void navigateToLogin() {
        // Opens sign-in on top with CLEAR_TOP and NEW_TASK, and finishes this activity so it is
        // not left behind.
        Intent intent = new Intent(this, AtrisLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public static final void animateSyncResult(AtrisProfileActivity activity, final boolean ok) {
        PathInterpolator interpolator = activity.interpolator;
        // Stops the loop animators first, then resets the rotation and glow, since the spin may
        // have stopped partway through a turn.
        activity.cancelAnimations();
        activity.getBinding().syncIcon.setRotation(0f);
        activity.getBinding().syncGlow.setAlpha(1f);
        activity.getBinding().syncTitleView.setText(ok ? R.string.atris_profile_synced : R.string.atris_profile_sync_failed);
        activity.getBinding().syncSubtitleView.setText(R.string.atris_profile_sync_subtitle);
        // Green tint for success and red for failure. settleRunnable later restores the primary
        // tint.
        activity.getBinding().syncIcon.setImageTintList(ColorStateList.valueOf(activity.getColor(ok ? R.color.atris_success : R.color.atris_danger)));
        if (ViewAnimUtils.isAnimationEnabled()) {
            ObjectAnimator resultAnimator;
            if (ok) {
                // Success is a squash-stretch from 1 to 0.9 to 1.08 and back to 1, with a 6° then
                // -4° wobble over 360 ms. Failure is a shake of -10, 8, then -5 px with
                // counter-rotation over 280 ms.
                resultAnimator = ObjectAnimator.ofPropertyValuesHolder(activity.getBinding().syncBadge,
                        PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1.08f, 1f),
                        PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1.08f, 1f),
                        PropertyValuesHolder.ofFloat("rotation", 0f, 6f, -4f, 0f));
            } else {
                resultAnimator = ObjectAnimator.ofPropertyValuesHolder(activity.getBinding().syncBadge,
                        PropertyValuesHolder.ofFloat("translationX", 0f, -10f, 8f, -5f, 0f),
                        PropertyValuesHolder.ofFloat("rotation", 0f, -7f, 6f, -3f, 0f));
            }
            ObjectAnimator property = resultAnimator;
            property.setDuration(ok ? 360L : 280L);
            property.setInterpolator(interpolator);
            property.start();

            // The ring fades from 0.8 to 0 while growing to 1.5×, giving a 420 ms burst around the
            // badge.
            ObjectAnimator ringResultAnimator = ObjectAnimator.ofPropertyValuesHolder(activity.getBinding().syncRing,
                    PropertyValuesHolder.ofFloat("alpha", 0.8f, 0f),
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f));
            ObjectAnimator ringProp = ringResultAnimator;
            ringProp.setDuration(420L);
            ringProp.setInterpolator(interpolator);
            ringProp.start();
        }
        // Posted whether or not animations ran, so the idle look always returns after 1150 ms,
        // well after the 420 ms ring finishes.
        activity.getBinding().syncBadge.postDelayed(activity.settleRunnable, 1150L);
    }

    public final void cancelAnimations() {
        // Each animator is cancelled and then nulled, so a second call is a no-op and a new sync
        // starts from empty fields.
        ObjectAnimator old = this.animator;
        if (old != null) old.cancel();
        this.animator = null;

        ValueAnimator old2 = this.valueAnimator;
        if (old2 != null) old2.cancel();
        this.valueAnimator = null;
    }

    public static final int DEFAULT_MODE = 0;
}
