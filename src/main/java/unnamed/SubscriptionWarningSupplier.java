/*
 * Producer that, when built with showWarning true, shows the login screen's warning layout with
 * the subscription-attention text. Either way it returns Unit.
 */
package unnamed;

import cloud.atris.vpn.R;

import com.belvetec.ang.ui.AtrisLoginActivity;
import kotlin.Unit;

public final class SubscriptionWarningSupplier implements Producer {
    public final AtrisLoginActivity activity;
    public final boolean showWarning;

    public SubscriptionWarningSupplier(boolean z, AtrisLoginActivity atrisLoginActivity) {
        this.showWarning = z;
        this.activity = atrisLoginActivity;
    }

    @Override // unnamed.Producer
    public final Object provideValue() {
        if (this.showWarning) {
            AtrisLoginActivity atrisLoginActivity = this.activity;
            // 0 is VISIBLE. Nothing is hidden when the flag is false.
            atrisLoginActivity.binding().warningLayout.setVisibility(0);
            atrisLoginActivity.binding().warningText.setText(R.string.atris_login_subscription_needs_attention);
            atrisLoginActivity.binding().warningText.setVisibility(0);
        }
        return Unit.INSTANCE;
    }
}
