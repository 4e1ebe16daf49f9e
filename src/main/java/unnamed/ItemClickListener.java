package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cloud.atris.vpn.R;

import com.belvetec.ang.dto.AtrisSavedSubscription;
import com.belvetec.ang.ui.AtrisLoginActivity;
import com.belvetec.ang.ui.AtrisPaymentActivity;
import com.belvetec.ang.ui.AtrisPaymentOrderActivity;
import com.belvetec.ang.ui.AtrisProfileActivity;

/**
 * A click on one item of a list. kind 1 signs in with a saved subscription (sign-in screen),
 * kind 2 opens the order form of a payment service (payment services screen), kind 3 copies the
 * profile's connection link.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public ItemClickListener(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                ((AtrisLoginActivity) target).activateSubscription(((AtrisSavedSubscription) item).getSubscriptionUrl(), false);
                return;
            case 2: {
                AtrisPaymentActivity activity = (AtrisPaymentActivity) target;
                // The order form needs the rate the catalog brought; until it has loaded there is
                // nothing to price the order with.
                if (activity.rateToman <= 0L) {
                    TypefaceCompatBase.showInfoToastText(activity, activity.getString(R.string.atris_payment_rate_loading));
                    return;
                }
                Intent intent = new Intent(activity, AtrisPaymentOrderActivity.class);
                intent.putExtra("atris_payment_service_type", ((PaymentService) item).type);
                intent.putExtra("atris_payment_rate_toman", activity.rateToman);
                activity.startActivity(intent);
                return;
            }
            case 3: {
                // The profile's connection link goes to the clipboard; the screen shows it masked.
                AtrisProfileActivity activity = (AtrisProfileActivity) target;
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("Atris", (String) item));
                TypefaceCompatBase.showInfoToastText(activity, activity.getString(R.string.toast_success));
                return;
            }
            default:
                throw new IllegalStateException("ItemClickListener kind " + kind + " has no body");
        }
    }
}
