/*
 * A final subclass of PaymentOrderBinding that declares nothing itself. The order form's views are
 * kept in the superclass, and this class only relays them at construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The name DispatchingSupplier kind 6 builds; it is the payment order binding.
 */
public final class ActivityAtrisPaymentOrderBinding extends PaymentOrderBinding {
    /**
     * Takes the nested-scroll root and fourteen child views of the order form: amount input and
     * layout, customer note, dynamic-field container, price and formula texts, error text, service
     * header, and submit button with its progress bar. The compiler cannot tell same-typed
     * neighbours apart, so a swap would go unnoticed. The order must mirror the superclass
     * constructor.
     */
    public ActivityAtrisPaymentOrderBinding(NestedScrollView rootView, TextInputEditText paymentAmountInput, TextInputLayout paymentAmountLayout, TextInputEditText paymentCustomerNote, LinearLayout paymentDynamicFields, TextView paymentFinalPrice, TextView paymentFormula, MaterialButton paymentOrderBackButton, LinearLayout paymentOrderContent, TextView paymentOrderError, TextView paymentOrderServiceBody, ImageView paymentOrderServiceIcon, TextView paymentOrderServiceTitle, MaterialButton paymentSubmitButton, ProgressBar paymentSubmitProgress) {
        super(rootView, paymentAmountInput, paymentAmountLayout, paymentCustomerNote, paymentDynamicFields, paymentFinalPrice, paymentFormula, paymentOrderBackButton, paymentOrderContent, paymentOrderError, paymentOrderServiceBody, paymentOrderServiceIcon, paymentOrderServiceTitle, paymentSubmitButton, paymentSubmitProgress);
    }
}
