/*
 * Routes the billing screen's button clicks by kind; submit gathers the trimmed username, the
 * selected plan, the receipt bytes and, when a code is typed, the promo preview, then launches the
 * purchase task on the activity's lifecycle scope.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.view.View;

import cloud.atris.vpn.R;

import com.belvetec.ang.dto.AtrisPaymentCard;
import com.belvetec.ang.ui.AtrisBillingActivity;

/**
 * The billing screen's buttons. kind 0 picks a receipt image, 1 submits the receipt, 2 copies the
 * card number and 3 applies the promo code.
 */
public final class BillingClickListener implements View.OnClickListener {
    public final AtrisBillingActivity activity;
    public final int kind;

    public BillingClickListener(AtrisBillingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Every kind other than 0, 1 and 2 falls to default and applies the promo code.
        switch (this.kind) {
            case 0:
                activity.receiptPicker.launch("image/*");
                return;
            case 1: {
                // The button is enabled only when every submit rule holds (updateSubmitState).
                if (!activity.getBinding().submitButton.isEnabled()) {
                    return;
                }
                Editable text = activity.getBinding().usernameInput.getText();
                // A null Editable gives an empty username; otherwise surrounding whitespace is
                // trimmed.
                String username = text != null ? TextUtils2.trim(text).toString() : "";
                // The preview goes with the upload only while a code is typed.
                boolean withPromo = !AtrisBillingActivity.normalizeCode(activity.getBinding().promoInput.getText()).isEmpty();
                // The submitting state is set before the launch, so it is already in place when
                // the task starts running.
                activity.setSubmitting(true);
                CoroutineLauncher.launch(CoroutineScopeProvider.lifecycleScope(activity), null, null,
                        new BillingPurchaseTask(activity, activity.selectedPlan, activity.receiptBytes, username,
                                withPromo ? activity.promoPreview : null), 3);
                return;
            }
            case 2: {
                AtrisPaymentCard card = activity.paymentCard;
                // With no card loaded yet, nothing is copied and no toast is shown.
                if (card == null) {
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The holder name becomes the clip's label and the card number its text.
                clipboard.setPrimaryClip(ClipData.newPlainText(card.getHolderName(), card.getCardNumber()));
                TypefaceCompatBase.showInfoToastText(activity, activity.getString(R.string.atris_billing_card_copied));
                return;
            }
            default:
                BillingPromo.applyPromo(activity);
        }
    }
}
