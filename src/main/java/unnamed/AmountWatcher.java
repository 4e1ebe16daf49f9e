package unnamed;

import android.text.Editable;

import cloud.atris.vpn.R;

import com.belvetec.ang.ui.AtrisPaymentOrderActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * Prices the typed amount on the order form: amount × rate in toman, with the formula. An amount
 * out of the allowed form or range is marked on the field.
 */
public final class AmountWatcher extends SimpleTextWatcher {
    public final AtrisPaymentOrderActivity activity;
    public final int kind;

    public AmountWatcher(AtrisPaymentOrderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable != null ? editable.toString() : "";
        BigDecimal amount = AtrisPaymentOrderActivity.parseAmount(text);
        NumberFormat format = (NumberFormat) activity.amountFormatter.getValue();
        if (amount == null) {
            // An empty field is not yet a mistake.
            activity.getBinding().amountLayout.setError(TextUtils2.isBlank(text) ? null
                    : activity.getString(R.string.atris_payment_amount_invalid));
            activity.getBinding().finalPrice.setText("");
            activity.getBinding().formula.setText("");
            return;
        }
        activity.getBinding().amountLayout.setError(null);
        // Toman has no fractions: the price is rounded up to a whole toman.
        BigDecimal total = amount.multiply(BigDecimal.valueOf(activity.rateToman)).setScale(0, RoundingMode.CEILING);
        activity.getBinding().finalPrice.setText(activity.getString(R.string.atris_payment_final_price, format.format(total)));
        activity.getBinding().formula.setText(activity.getString(R.string.atris_payment_formula,
                amount.toPlainString(), format.format(activity.rateToman)));
    }
}
