/*
 * Holds direct references to the billing screen's views so the screen can reach them without
 * lookups. The constructor takes one view per layout id and stores it under a field name that
 * often differs from the id. To trace a field back to the layout, follow the assignment rather
 * than the name. The bottom navigation is the exception: its argument is ignored, and the include
 * is found under the root by id and wrapped by AtrisBottomNavBinding.bind.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import cloud.atris.vpn.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of activity_atris_billing. DispatchingSupplier kind 1 builds it (as
 * ActivityAtrisBillingBinding); the parameters follow the ids, the fields carry the screen's names.
 * billingBottomNav is an include: the handler DispatchingSupplier passes for it is not kept; the
 * include is bound here from the included card, as the view-binding tool does.
 */
public class AtrisBillingBinding {
    /**
     * The layout's root; the bottom navigation lookup searches below it.
     */
    public final ConstraintLayout root;
    public final FrameLayout extraPanel;
    public final LinearLayout content;
    public final LinearProgressIndicator submitProgress;
    public final MaterialCardView paymentCard;
    /**
     * Bound from paymentCardActiveDot and typed as a plain View, so only View methods are
     * available without a cast.
     */
    public final View paymentCardPulse;
    public final ImageButton paymentCardAction;
    public final TextView paymentCardHolder;
    public final TextView paymentCardNumber;
    public final ImageView paymentCardShine;
    public final TextView paymentCardStatus;
    public final LinearLayout plansContainer;
    public final MaterialButton promoApplyButton;
    public final TextInputEditText promoInput;
    public final TextInputLayout promoLayout;
    public final TextView promoSummary;
    public final LinearProgressIndicator promoProgress;
    public final TextView promoMessage;
    public final LinearLayout purchasesContainer;
    public final FrameLayout topActionButton;
    public final LinearLayout receiptPlaceholder;
    public final ImageView receiptPreview;
    public final TextInputEditText usernameInput;
    public final TextInputLayout usernameLayout;
    public final MaterialButton submitButton;
    public final AtrisBottomNavBinding bottomNav;

    /**
     * The parameters after rootView follow the layout ids in alphabetical order. A caller passing
     * views by position must keep this order, since several neighbours share a type and a swap
     * would still compile.
     */
    public AtrisBillingBinding(ConstraintLayout rootView, FrameLayout billingBalanceCard, Object billingBottomNav, LinearLayout billingContent, LinearProgressIndicator billingProgress, MaterialCardView paymentCard, View paymentCardActiveDot, ImageButton paymentCardCopy, TextView paymentCardHolder, TextView paymentCardNumber, ImageView paymentCardPattern, TextView paymentCardStatus, LinearLayout plansList, MaterialButton promoApplyButton, TextInputEditText promoCodeInput, TextInputLayout promoCodeLayout, TextView promoPriceSummary, LinearProgressIndicator promoProgress, TextView promoStatus, LinearLayout purchasesList, FrameLayout receiptPicker, LinearLayout receiptPlaceholder, ImageView receiptPreview, TextInputEditText serviceUsernameInput, TextInputLayout serviceUsernameLayout, MaterialButton submitReceiptButton) {
        this.root = rootView;
        this.extraPanel = billingBalanceCard;
        this.content = billingContent;
        // Bound from billingProgress; promoProgress below is a separate indicator.
        this.submitProgress = billingProgress;
        this.paymentCard = paymentCard;
        this.paymentCardPulse = paymentCardActiveDot;
        this.paymentCardAction = paymentCardCopy;
        this.paymentCardHolder = paymentCardHolder;
        this.paymentCardNumber = paymentCardNumber;
        this.paymentCardShine = paymentCardPattern;
        this.paymentCardStatus = paymentCardStatus;
        this.plansContainer = plansList;
        this.promoApplyButton = promoApplyButton;
        this.promoInput = promoCodeInput;
        this.promoLayout = promoCodeLayout;
        this.promoSummary = promoPriceSummary;
        this.promoProgress = promoProgress;
        this.promoMessage = promoStatus;
        this.purchasesContainer = purchasesList;
        this.topActionButton = receiptPicker;
        this.receiptPlaceholder = receiptPlaceholder;
        this.receiptPreview = receiptPreview;
        this.usernameInput = serviceUsernameInput;
        this.usernameLayout = serviceUsernameLayout;
        this.submitButton = submitReceiptButton;
        // bind casts the found view, so a view with id billingBottomNav that is not a
        // MaterialCardView makes construction throw ClassCastException. If no such view exists,
        // null reaches bind and both fields of bottomNav end up null.
        this.bottomNav = AtrisBottomNavBinding.bind(rootView.findViewById(R.id.billingBottomNav));
    }
}
