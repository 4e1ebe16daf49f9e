package unnamed;

import android.content.Intent;
import android.view.View;

import com.belvetec.ang.ui.AtrisLoginActivity;
import com.belvetec.ang.ui.AtrisSuperAppActivity;

/**
 * The hub's buttons: 0 the VPN service (sign-in, which goes on to Home when logged in), 1 switches
 * the language between Persian and English, 2 switches between the dark and the light theme.
 */
public final class SuperAppClickListener implements View.OnClickListener {
    public final AtrisSuperAppActivity activity;
    public final int kind;

    public SuperAppClickListener(AtrisSuperAppActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, AtrisLoginActivity.class));
                return;
            case 1: {
                boolean persian = AppLanguage.current() == AppLanguage.PERSIAN;
                AppSettings.putString("pref_language", persian ? "en" : "fa");
                activity.recreate();
                return;
            }
            default:
                AppSettings.putString(ThemeState.PREF_UI_MODE_NIGHT, ThemeHelper.isDarkMode(activity) ? "1" : "2");
                ThemeHelper.applyNightMode();
                activity.recreate();
        }
    }
}
