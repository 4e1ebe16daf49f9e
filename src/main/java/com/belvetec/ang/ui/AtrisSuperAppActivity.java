/*
 * Builds the home screen. It inflates the view binding, labels the language and theme buttons from
 * the stored language and the current mode, and wires click listeners and press feedback on the
 * action button, the three cards and the top buttons. When animations are enabled it then plays a
 * staggered entrance. A launch or new intent with the quick settings tile preferences action skips
 * all of that and forwards to AtrisProfileActivity. Every animator started in onCreate is kept in
 * animators, so onDestroy can cancel it together with whatever activeAnimators holds.
 */
package com.belvetec.ang.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import cloud.atris.vpn.R;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.AppLanguage;
import unnamed.AppPreferences;
import unnamed.AtrisScreen;
import unnamed.AtrisSuperAppBinding;
import unnamed.BackupState;
import unnamed.BaseActivity;
import unnamed.CardClickListener;
import unnamed.CollectionsOverflow;
import unnamed.DispatchingSupplier;
import unnamed.LanguageMapper;
import unnamed.SafeLazy;
import unnamed.StringEquality;
import unnamed.SuperAppClickListener;
import unnamed.ThemeHelper;
import unnamed.ThemeState;
import unnamed.ViewAnimUtils;

public final class AtrisSuperAppActivity extends BaseActivity implements AtrisScreen {
    public static final int STABILITY = 0;
    public static final int stable = 0;
    /**
     * Every view lookup in onCreate goes through getBinding, which returns the value held by this
     * delegate.
     */
    public final SafeLazy binding$delegate;
    public final ArrayList animators = new ArrayList();
    /**
     * A keyed set of animators that onDestroy cancels and clears together with the list above.
     */
    public final LinkedHashMap activeAnimators = new LinkedHashMap();
    /**
     * A cubic curve with control points (0.23, 1) and (0.32, 1): it gets close to full progress
     * early and then eases out slowly. Every entrance animator below uses it.
     */
    public final PathInterpolator interpolator = new PathInterpolator(0.23f, 1.0f, 0.32f, 1.0f);

    public AtrisSuperAppActivity() {
        this.binding$delegate = new SafeLazy(new DispatchingSupplier(9, this));
    }

    public final AtrisSuperAppBinding getBinding() {
        return (AtrisSuperAppBinding) this.binding$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The system starts an activity with this action when the user long-presses the app's
        // quick settings tile. Such launches go straight to the profile screen, and this activity
        // finishes before inflating anything.
        if (StringEquality.areEqual(getIntent().getAction(), "android.service.quicksettings.action.QS_TILE_PREFERENCES")) {
            startActivity(new Intent(this, (Class<?>) AtrisProfileActivity.class));
            finish();
            return;
        }
        setContentView(getBinding().root);
        TextView textView = getBinding().languageButton;
        // A missing key yields "fa", and a stored null is mapped back to "fa" below, so the label
        // falls back to Persian. Any code that fromCode does not map to PERSIAN shows the English
        // label.
        String f = AppPreferences.settingsStorage().getString("pref_language", "fa");
        if (f == null) {
            f = "fa";
        }
        AppLanguage.Companion.getClass();
        textView.setText(LanguageMapper.fromCode(f) == AppLanguage.PERSIAN ? R.string.atris_language_persian : R.string.atris_language_english);
        ThemeState themeHelper = ThemeHelper.themeState;
        boolean g = ThemeHelper.isDarkMode(this);
        // The icon and the content description both reflect the mode in effect now: moon and
        // "dark" for dark mode, sun and "light" otherwise.
        getBinding().themeButton.setIconResource(g ? R.drawable.ic_atris_moon : R.drawable.ic_atris_sun);
        getBinding().themeButton.setContentDescription(getString(g ? R.string.atris_theme_current_dark : R.string.atris_theme_current_light));
        getBinding().actionButton.setOnClickListener(new SuperAppClickListener(this, 0));
        // Each pair holds a card and its icon frame. The click listener receives both views, and
        // the trailing 1 selects its mode inside CardClickListener.
        for (BackupState backupState : (List<BackupState>) CollectionsOverflow.listOf(new BackupState(getBinding().firstCard, getBinding().firstCardIcon), new BackupState(getBinding().secondCard, getBinding().secondCardIcon), new BackupState(getBinding().thirdCard, getBinding().thirdCardIcon))) {
            MaterialCardView card = (MaterialCardView) backupState.first;
            FrameLayout frameLayout = (FrameLayout) backupState.second;
            card.setOnClickListener(new CardClickListener(this, card, frameLayout, 1));
            ViewAnimUtils.applyPressFeedback(card, 0.0f, null, 6);
        }
        getBinding().languageButton.setOnClickListener(new SuperAppClickListener(this, 1));
        getBinding().themeButton.setOnClickListener(new SuperAppClickListener(this, 2));
        // Adds the same press feedback to the main action button and to the language and theme
        // buttons.
        for (Object obj : CollectionsOverflow.listOf(getBinding().actionButton, getBinding().firstCard, getBinding().languageButton, getBinding().themeButton)) {
            ViewAnimUtils.applyPressFeedback((View) obj, 0.0f, null, 6);
        }
        ViewAnimUtils.startAmbientAnimation(getBinding().backdropView);
        if (ViewAnimUtils.animationsEnabled()) {
            // The hero container grows from 94% to full size and fades from 0.45 to opaque over
            // 520 ms, after a 140 ms delay. The logo starts at 220 ms from 90% and fully
            // transparent, so it lands while the container is still moving.
            ObjectAnimator objectAnimatorOfPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(getBinding().heroContainer, PropertyValuesHolder.ofFloat(View.SCALE_X, 0.94f, 1.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.94f, 1.0f), PropertyValuesHolder.ofFloat(View.ALPHA, 0.45f, 1.0f));
            objectAnimatorOfPropertyValuesHolder.setStartDelay(140L);
            objectAnimatorOfPropertyValuesHolder.setDuration(520L);
            objectAnimatorOfPropertyValuesHolder.setInterpolator(this.interpolator);
            objectAnimatorOfPropertyValuesHolder.start();
            this.animators.add(objectAnimatorOfPropertyValuesHolder);
            ObjectAnimator objectAnimatorOfPropertyValuesHolder2 = ObjectAnimator.ofPropertyValuesHolder(getBinding().heroLogo, PropertyValuesHolder.ofFloat(View.SCALE_X, 0.9f, 1.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.9f, 1.0f), PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f));
            objectAnimatorOfPropertyValuesHolder2.setStartDelay(220L);
            objectAnimatorOfPropertyValuesHolder2.setDuration(420L);
            objectAnimatorOfPropertyValuesHolder2.setInterpolator(this.interpolator);
            objectAnimatorOfPropertyValuesHolder2.start();
            this.animators.add(objectAnimatorOfPropertyValuesHolder2);
        }
        if (ViewAnimUtils.animationsEnabled()) {
            // The third entry is the third card's container rather than the card itself, so the
            // whole container takes part in the stagger.
            Iterable cards = CollectionsOverflow.listOf(new ViewGroup[]{getBinding().firstCard, getBinding().secondCard, getBinding().thirdCardContainer});
            Iterable iconRotations = CollectionsOverflow.listOf(new BackupState(getBinding().firstCardIcon, Float.valueOf(-6.0f)), new BackupState(getBinding().secondCardIcon, Float.valueOf(6.0f)), new BackupState(getBinding().thirdCardIcon, Float.valueOf(-4.0f)));
            // Stagger: card i starts at 300 + 50·i ms, which gives 300, 350 and 400 ms for the
            // three entries.
            int i = 0;
            for (Object obj : cards) {
                int i2 = i + 1;
                // Guards the running index against wrapping negative. With three items it never
                // fires.
                if (i < 0) {
                    CollectionsOverflow.throwIndexOverflow();
                    throw null;
                }
                View view2 = (ViewGroup) obj;
                // The start pose is applied before the animator starts. During the start delay the
                // view therefore stays hidden and offset, instead of showing at rest and then
                // jumping.
                view2.setAlpha(0.0f);
                view2.setTranslationY(14.0f);
                view2.setScaleX(0.96f);
                view2.setScaleY(0.96f);
                ObjectAnimator objectAnimatorOfPropertyValuesHolder3 = ObjectAnimator.ofPropertyValuesHolder(view2, PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f), PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 14.0f, 0.0f), PropertyValuesHolder.ofFloat(View.SCALE_X, 0.96f, 1.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.96f, 1.0f));
                objectAnimatorOfPropertyValuesHolder3.setStartDelay((i * 50L) + 300L);
                objectAnimatorOfPropertyValuesHolder3.setDuration(240L);
                objectAnimatorOfPropertyValuesHolder3.setInterpolator(this.interpolator);
                objectAnimatorOfPropertyValuesHolder3.start();
                this.animators.add(objectAnimatorOfPropertyValuesHolder3);
                i = i2;
            }
            int i3 = 0;
            for (Object obj2 : iconRotations) {
                int i4 = i3 + 1;
                if (i3 < 0) {
                    CollectionsOverflow.throwIndexOverflow();
                    throw null;
                }
                BackupState backupState2 = (BackupState) obj2;
                FrameLayout frameLayout2 = (FrameLayout) backupState2.first;
                // Each icon starts tilted by its paired angle (−6°, 6°, −4°) and rotates back to
                // 0°.
                float startRotation = ((Number) backupState2.second).floatValue();
                frameLayout2.setAlpha(0.0f);
                frameLayout2.setRotation(startRotation);
                frameLayout2.setScaleX(0.92f);
                frameLayout2.setScaleY(0.92f);
                ObjectAnimator objectAnimatorOfPropertyValuesHolder4 = ObjectAnimator.ofPropertyValuesHolder(frameLayout2, PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f), PropertyValuesHolder.ofFloat(View.ROTATION, startRotation, 0.0f), PropertyValuesHolder.ofFloat(View.SCALE_X, 0.92f, 1.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.92f, 1.0f));
                // Each icon trails its card by 50 ms, giving 350, 400 and 450 ms.
                objectAnimatorOfPropertyValuesHolder4.setStartDelay((i3 * 50L) + 350L);
                objectAnimatorOfPropertyValuesHolder4.setDuration(260L);
                objectAnimatorOfPropertyValuesHolder4.setInterpolator(this.interpolator);
                objectAnimatorOfPropertyValuesHolder4.start();
                this.animators.add(objectAnimatorOfPropertyValuesHolder4);
                i3 = i4;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Cancels every entrance animator and then every value in activeAnimators, emptying both,
        // before the base class tears the activity down.
        Iterator it = this.animators.iterator();
        while (it.hasNext()) {
            ((ObjectAnimator) it.next()).cancel();
        }
        this.animators.clear();
        Iterator it2 = this.activeAnimators.values().iterator();
        while (it2.hasNext()) {
            ((ObjectAnimator) it2.next()).cancel();
        }
        this.activeAnimators.clear();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launch one. The
        // tile preferences action then redirects exactly as in onCreate.
        setIntent(intent);
        if (!StringEquality.areEqual(intent.getAction(), "android.service.quicksettings.action.QS_TILE_PREFERENCES")) {
            return;
        }
        startActivity(new Intent(this, (Class<?>) AtrisProfileActivity.class));
        finish();
    }
}
