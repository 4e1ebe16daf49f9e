/*
 * A final subclass of LoginBinding that declares no members. The sign-in screen's views are kept
 * by the superclass, and this class only forwards them.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The name LoginViewInflater builds; it is the sign-in binding.
 */
public final class ActivityLoginBinding extends LoginBinding {
    /**
     * Takes the nested-scroll root and fifteen child views: the active-subscription card and list,
     * the buy, language, theme and login buttons, two progress indicators, the error text and the
     * subscription input group. Five of them are MaterialButtons, so two can be swapped without a
     * compile error. The order must line up with the superclass constructor.
     */
    public ActivityLoginBinding(NestedScrollView rootView, TextView activeStatusText, MaterialButton activeSubscriptionsButton, MaterialCardView activeSubscriptionsCard, LinearLayout activeSubscriptionsList, MaterialButton buyPlanButton, LinearProgressIndicator entryProgress, TextView errorText, MaterialButton languageButton, LinearLayout loginContent, LinearProgressIndicator progress, MaterialButton showSubscriptionButton, LinearLayout subscriptionGroup, TextInputEditText subscriptionInput, MaterialButton subscriptionLoginButton, MaterialButton themeButton) {
        super(rootView, activeStatusText, activeSubscriptionsButton, activeSubscriptionsCard, activeSubscriptionsList, buyPlanButton, entryProgress, errorText, languageButton, loginContent, progress, showSubscriptionButton, subscriptionGroup, subscriptionInput, subscriptionLoginButton, themeButton);
    }
}
