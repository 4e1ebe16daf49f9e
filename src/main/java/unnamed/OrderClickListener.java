/*
 * One click handler for two buttons of the payment order screen, chosen by kind.
 */
package unnamed;

import android.view.View;

import com.belvetec.ang.ui.AtrisPaymentOrderActivity;

/**
 * The order form's buttons: kind 0 goes back, kind 1 places the order.
 */
public final class OrderClickListener implements View.OnClickListener {
    public final AtrisPaymentOrderActivity activity;
    public final int kind;

    public OrderClickListener(AtrisPaymentOrderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 closes the screen; any other kind, not only 1, calls PaymentOrders.submitOrder.
        if (kind == 0) {
            activity.finish();
            return;
        }
        PaymentOrders.submitOrder(activity);
    }
}
