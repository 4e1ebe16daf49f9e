package unnamed;

import android.content.Intent;
import android.text.Editable;
import android.view.View;

import cloud.atris.vpn.R;

import com.belvetec.ang.ui.AtrisBillingActivity;
import com.belvetec.ang.ui.AtrisLoginActivity;

/**
 * The sign-in screen's buttons. kind 0 shows the link form, 1 opens billing to buy a plan, 2
 * switches between the light and dark theme, 3 between Persian and English, 4 signs in with the
 * typed link and 5 refreshes the purchase status by hand.
 */
public final class ClickListener implements View.OnClickListener {
    public final AtrisLoginActivity activity;
    public final int kind;

    public ClickListener(AtrisLoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                activity.getBinding().loginForm.setVisibility(View.VISIBLE);
                activity.getBinding().subscriptionInput.requestFocus();
                return;
            case 1:
                activity.startActivity(new Intent(activity, AtrisBillingActivity.class));
                return;
            case 2:
                // "1" is light and "2" dark (ThemeState); the night mode change recreates the
                // open screens.
                AppSettings.putString(ThemeState.PREF_UI_MODE_NIGHT, ThemeHelper.isDarkTheme(activity) ? "1" : "2");
                ThemeHelper.applyNightMode();
                return;
            case 3: {
                boolean persian = AppLanguage.current() == AppLanguage.PERSIAN;
                AppSettings.putString("pref_language", persian ? "en" : "fa");
                // The base screen applies pref_language to the recreated screen's context.
                activity.recreate();
                return;
            }
            case 4: {
                Editable text = activity.getBinding().subscriptionInput.getText();
                String link = text != null ? TextUtils2.trim(text).toString() : "";
                if (link.isEmpty()) {
                    activity.getBinding().errorText.setText(R.string.atris_login_link_required);
                    activity.getBinding().errorText.setVisibility(View.VISIBLE);
                    return;
                }
                activity.getBinding().errorText.setVisibility(View.GONE);
                activity.activateSubscription(link, false);
                return;
            }
            default:
                activity.refreshBilling(true, true);
        }
    }
}
