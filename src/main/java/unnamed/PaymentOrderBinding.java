/*
 * Holds the views of the payment order form as final fields, each set once by the constructor.
 * PaymentOrders.submitOrder reads the amount and note inputs from here and writes its validation
 * and failure messages back to them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of activity_atris_payment_order, built by DispatchingSupplier kind 6 (as
 * ActivityAtrisPaymentOrderBinding).
 */
public class PaymentOrderBinding {
    public final NestedScrollView root;
    /**
     * Read by submitOrder and parsed by AtrisPaymentOrderActivity.parseAmount; its error shows on
     * amountLayout, not on this field.
     */
    public final TextInputEditText amountInput;
    public final TextInputLayout amountLayout;
    /**
     * An optional note, trimmed and sent as customerNote; an empty note is sent as an empty string
     * rather than left out.
     */
    public final TextInputEditText customerNote;
    public final LinearLayout fieldsContainer;
    public final TextView finalPrice;
    public final TextView formula;
    public final MaterialButton backButton;
    public final LinearLayout content;
    /**
     * Hidden at the start of each submit, then shown with the backend's message, or a generic
     * failure text, when the order request fails.
     */
    public final TextView error;
    public final TextView serviceDescription;
    public final ImageView serviceIcon;
    public final TextView serviceTitle;
    public final MaterialButton submitButton;
    public final ProgressBar submitProgress;

    /**
     * Arguments follow the alphabetical order of the layout names and are stored under shorter
     * names, so paymentDynamicFields becomes fieldsContainer and paymentOrderServiceBody becomes
     * serviceDescription.
     */
    public PaymentOrderBinding(NestedScrollView rootView, TextInputEditText paymentAmountInput, TextInputLayout paymentAmountLayout, TextInputEditText paymentCustomerNote, LinearLayout paymentDynamicFields, TextView paymentFinalPrice, TextView paymentFormula, MaterialButton paymentOrderBackButton, LinearLayout paymentOrderContent, TextView paymentOrderError, TextView paymentOrderServiceBody, ImageView paymentOrderServiceIcon, TextView paymentOrderServiceTitle, MaterialButton paymentSubmitButton, ProgressBar paymentSubmitProgress) {
        this.root = rootView;
        this.amountInput = paymentAmountInput;
        this.amountLayout = paymentAmountLayout;
        this.customerNote = paymentCustomerNote;
        this.fieldsContainer = paymentDynamicFields;
        this.finalPrice = paymentFinalPrice;
        this.formula = paymentFormula;
        this.backButton = paymentOrderBackButton;
        this.content = paymentOrderContent;
        this.error = paymentOrderError;
        this.serviceDescription = paymentOrderServiceBody;
        this.serviceIcon = paymentOrderServiceIcon;
        this.serviceTitle = paymentOrderServiceTitle;
        this.submitButton = paymentSubmitButton;
        this.submitProgress = paymentSubmitProgress;
    }
}
