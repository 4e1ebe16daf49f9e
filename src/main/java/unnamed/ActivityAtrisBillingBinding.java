/*
 * A final subclass of AtrisBillingBinding that declares no members of its own, so each view it
 * exposes is held by the superclass. Its constructor is its only code, and it forwards every
 * argument untouched.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The name DispatchingSupplier kind 1 builds; it is the billing binding.
 */
public final class ActivityAtrisBillingBinding extends AtrisBillingBinding {
    /**
     * Takes the constraint root and twenty-five child views, among them the balance card, the
     * parts of the payment card, the promo-code controls, the purchase list and the receipt
     * picker. billingBottomNav is typed Object rather than as a view, so any value compiles for
     * it. Several neighbouring parameters share a type, so a swapped argument would not be caught
     * by the compiler. The order here must match the superclass constructor position for position.
     */
    public ActivityAtrisBillingBinding(ConstraintLayout rootView, FrameLayout billingBalanceCard, Object billingBottomNav, LinearLayout billingContent, LinearProgressIndicator billingProgress, MaterialCardView paymentCard, View paymentCardActiveDot, ImageButton paymentCardCopy, TextView paymentCardHolder, TextView paymentCardNumber, ImageView paymentCardPattern, TextView paymentCardStatus, LinearLayout plansList, MaterialButton promoApplyButton, TextInputEditText promoCodeInput, TextInputLayout promoCodeLayout, TextView promoPriceSummary, LinearProgressIndicator promoProgress, TextView promoStatus, LinearLayout purchasesList, FrameLayout receiptPicker, LinearLayout receiptPlaceholder, ImageView receiptPreview, TextInputEditText serviceUsernameInput, TextInputLayout serviceUsernameLayout, MaterialButton submitReceiptButton) {
        super(rootView, billingBalanceCard, billingBottomNav, billingContent, billingProgress, paymentCard, paymentCardActiveDot, paymentCardCopy, paymentCardHolder, paymentCardNumber, paymentCardPattern, paymentCardStatus, plansList, promoApplyButton, promoCodeInput, promoCodeLayout, promoPriceSummary, promoProgress, promoStatus, purchasesList, receiptPicker, receiptPlaceholder, receiptPreview, serviceUsernameInput, serviceUsernameLayout, submitReceiptButton);
    }
}
