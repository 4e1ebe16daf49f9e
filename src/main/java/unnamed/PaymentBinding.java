/*
 * Holds the views of the payment screen as final fields, each set once by the constructor and
 * never replaced, so the same view objects serve for the screen's whole life.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of activity_atris_payment, built by DispatchingSupplier kind 5 (as ActivityAtrisPaymentBinding).
 */
public class PaymentBinding {
    public final NestedScrollView root;
    public final MaterialButton backButton;
    public final LinearLayout content;
    public final LinearLayout ordersContainer;
    public final TextView ordersEmpty;
    public final ProgressBar loadingIndicator;
    public final TextView rateValue;
    public final LinearLayout servicesContainer;

    /**
     * Parameters come in alphabetical order of their layout names and are stored under shorter
     * names; for example paymentProgress becomes loadingIndicator and paymentOrdersEmpty becomes
     * ordersEmpty.
     */
    public PaymentBinding(NestedScrollView rootView, MaterialButton paymentBackButton, LinearLayout paymentContent, LinearLayout paymentOrdersContainer, TextView paymentOrdersEmpty, ProgressBar paymentProgress, TextView paymentRateValue, LinearLayout paymentServicesContainer) {
        this.root = rootView;
        this.backButton = paymentBackButton;
        this.content = paymentContent;
        this.ordersContainer = paymentOrdersContainer;
        this.ordersEmpty = paymentOrdersEmpty;
        this.loadingIndicator = paymentProgress;
        this.rateValue = paymentRateValue;
        this.servicesContainer = paymentServicesContainer;
    }
}
