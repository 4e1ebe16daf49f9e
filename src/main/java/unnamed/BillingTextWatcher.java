package unnamed;

import android.text.Editable;

import com.belvetec.ang.dto.AtrisPromoPreview;
import com.belvetec.ang.ui.AtrisBillingActivity;

/**
 * Edits on the billing screen. kind 0 watches the service username, kind 1 the promo code: a
 * code that no longer matches the applied preview drops the preview.
 */
public final class BillingTextWatcher extends SimpleTextWatcher {
    public final AtrisBillingActivity activity;
    public final int kind;

    public BillingTextWatcher(AtrisBillingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (kind == 1) {
            AtrisPromoPreview preview = activity.promoPreview;
            if (preview != null && !preview.getCode().equals(AtrisBillingActivity.normalizeCode(editable))) {
                // Flags 3: the typed code stays and the message asks for the code to be applied.
                AtrisBillingActivity.resetPromo(activity, 3);
                return;
            }
        }
        activity.updateSubmitState();
    }
}
