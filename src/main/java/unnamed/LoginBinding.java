/*
 * Holds the sign-in layout's views under the names the screen uses. The constructor maps sixteen
 * layout views onto nineteen fields, so some fields name the same view.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of activity_atris_login. LoginViewInflater builds it (as ActivityLoginBinding); the fields
 * carry the names the sign-in screen reads. The status text is also the warning text, the error text
 * also the activation notice, and the billing progress bar also the refresh indicator.
 */
public class LoginBinding {
    public final NestedScrollView root;
    public final TextView subscriptionStatusText;
    public final TextView warningText;
    public final MaterialButton refreshButton;
    public final MaterialCardView warningLayout;
    public final LinearLayout subscriptionsContainer;
    public final MaterialButton buyButton;
    public final LinearProgressIndicator activationProgress;
    public final TextView errorText;
    public final TextView activationNotice;
    public final MaterialButton languageButton;
    public final LinearLayout content;
    public final LinearProgressIndicator billingProgress;
    public final LinearProgressIndicator refreshIndicator;
    public final MaterialButton linkButton;
    public final LinearLayout loginForm;
    public final TextInputEditText subscriptionInput;
    public final MaterialButton subscriptionButton;
    public final MaterialButton themeButton;

    /**
     * Arguments are stored as given, with no null check. The parameter names are the layout's, and
     * the field names are the screen's.
     */
    public LoginBinding(NestedScrollView rootView, TextView activeStatusText, MaterialButton activeSubscriptionsButton, MaterialCardView activeSubscriptionsCard, LinearLayout activeSubscriptionsList, MaterialButton buyPlanButton, LinearProgressIndicator entryProgress, TextView errorText, MaterialButton languageButton, LinearLayout loginContent, LinearProgressIndicator progress, MaterialButton showSubscriptionButton, LinearLayout subscriptionGroup, TextInputEditText subscriptionInput, MaterialButton subscriptionLoginButton, MaterialButton themeButton) {
        this.root = rootView;
        // subscriptionStatusText and warningText are one TextView, so whichever text is set last
        // is the one shown.
        this.subscriptionStatusText = activeStatusText;
        this.warningText = activeStatusText;
        // refreshButton is the active-subscriptions button, warningLayout is its card, and
        // subscriptionsContainer is the list inside that card.
        this.refreshButton = activeSubscriptionsButton;
        this.warningLayout = activeSubscriptionsCard;
        this.subscriptionsContainer = activeSubscriptionsList;
        this.buyButton = buyPlanButton;
        // activationProgress is the entry progress bar, a different view from billingProgress.
        this.activationProgress = entryProgress;
        this.errorText = errorText;
        // errorText and activationNotice are one TextView, so a notice replaces any error shown,
        // and the other way round.
        this.activationNotice = errorText;
        this.languageButton = languageButton;
        this.content = loginContent;
        // billingProgress and refreshIndicator are one progress bar. Hiding it for one task also
        // hides it for the other.
        this.billingProgress = progress;
        this.refreshIndicator = progress;
        // linkButton is the show-subscription button, and loginForm is the group that holds the
        // subscription input.
        this.linkButton = showSubscriptionButton;
        this.loginForm = subscriptionGroup;
        this.subscriptionInput = subscriptionInput;
        this.subscriptionButton = subscriptionLoginButton;
        this.themeButton = themeButton;
    }
}
