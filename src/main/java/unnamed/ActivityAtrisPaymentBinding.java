/*
 * A final PaymentBinding subclass with no members of its own; the payment screen's views are
 * stored by the superclass.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.button.MaterialButton;

/**
 * The name DispatchingSupplier kind 5 builds; it is the payment binding.
 */
public final class ActivityAtrisPaymentBinding extends PaymentBinding {
    /**
     * Forwards the nested-scroll root and seven child views to the superclass, without checks or
     * changes. The order must match that constructor's parameters.
     */
    public ActivityAtrisPaymentBinding(NestedScrollView rootView, MaterialButton paymentBackButton, LinearLayout paymentContent, LinearLayout paymentOrdersContainer, TextView paymentOrdersEmpty, ProgressBar paymentProgress, TextView paymentRateValue, LinearLayout paymentServicesContainer) {
        super(rootView, paymentBackButton, paymentContent, paymentOrdersContainer, paymentOrdersEmpty, paymentProgress, paymentRateValue, paymentServicesContainer);
    }
}
