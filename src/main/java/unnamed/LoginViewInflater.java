/*
 * Implements Producer with one method whose work depends on kind. Kind 0 clears the login
 * activity's activation flag and returns Unit. Any other kind inflates the login layout, looks up
 * each required child view and wraps them in an ActivityLoginBinding. If a required view is
 * absent, the lookup stops and ErrorHelper.fail is called with the resource name of the first
 * missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cloud.atris.vpn.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.belvetec.ang.ui.AtrisLoginActivity;
import kotlin.Unit;

public final class LoginViewInflater implements Producer {
    /**
     * Chosen at construction and never changed, so one instance always takes the same branch.
     */
    public final int kind;
    public final AtrisLoginActivity activity;

    public LoginViewInflater(AtrisLoginActivity atrisLoginActivity, int n) {
        this.kind = n;
        this.activity = atrisLoginActivity;
    }

    @Override
    public final Object inflateLoginView() {
        // The default branch is written first but covers every kind except 0; case 0 has no body,
        // so control leaves the switch and reaches the flag reset below.
        switch (this.kind) {
            default: {
                ActivityLoginBinding loginBinding;
                int n = AtrisLoginActivity.REQUEST_CODE;
                LayoutInflater layoutInflater = this.activity.getLayoutInflater();
                // Inflates with no parent and attachToRoot false, so the returned view is not
                // attached anywhere and is handed to the binding as its root.
                View view = layoutInflater.inflate(R.layout.activity_atris_login, null, false);
                View view2 = view;
                MaterialButton materialButton;
                MaterialCardView materialCardView;
                LinearLayout linearLayout;
                MaterialButton materialButton2;
                LinearProgressIndicator linearProgressIndicator;
                TextView textView2;
                MaterialButton materialButton3;
                LinearLayout linearLayout2;
                NestedScrollView nestedScrollView;
                LinearProgressIndicator linearProgressIndicator2;
                MaterialButton materialButton4;
                LinearLayout linearLayout3;
                TextInputEditText textInputEditText;
                MaterialButton materialButton5;
                MaterialButton materialButton6;
                n = R.id.activeStatusText;
                // The conditions run left to right and && stops at the first null, so views after
                // a missing one are never looked up. The root itself is cast to NestedScrollView
                // rather than searched for.
                TextView textView = (TextView)ViewBindings.findChildViewById(view2, R.id.activeStatusText);
                // n keeps the id of the first view that could not be found
                if (textView != null && (materialButton = (MaterialButton)ViewBindings.findChildViewById(view2, n = R.id.activeSubscriptionsButton)) != null && (materialCardView = (MaterialCardView)ViewBindings.findChildViewById(view2, n = R.id.activeSubscriptionsCard)) != null && (linearLayout = (LinearLayout)ViewBindings.findChildViewById(view2, n = R.id.activeSubscriptionsList)) != null && (materialButton2 = (MaterialButton)ViewBindings.findChildViewById(view2, n = R.id.buyPlanButton)) != null && (linearProgressIndicator = (LinearProgressIndicator)ViewBindings.findChildViewById(view2, n = R.id.entryProgress)) != null && (textView2 = (TextView)ViewBindings.findChildViewById(view2, n = R.id.errorText)) != null && (materialButton3 = (MaterialButton)ViewBindings.findChildViewById(view2, n = R.id.languageButton)) != null && (linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(view2, n = R.id.loginContent)) != null && (nestedScrollView = (NestedScrollView)view2) != null && (linearProgressIndicator2 = (LinearProgressIndicator)ViewBindings.findChildViewById(view2, n = R.id.progress)) != null && (materialButton4 = (MaterialButton)ViewBindings.findChildViewById(view2, n = R.id.showSubscriptionButton)) != null && (linearLayout3 = (LinearLayout)ViewBindings.findChildViewById(view2, n = R.id.subscriptionGroup)) != null && (textInputEditText = (TextInputEditText)ViewBindings.findChildViewById(view2, n = R.id.subscriptionInput)) != null && (materialButton5 = (MaterialButton)ViewBindings.findChildViewById(view2, n = R.id.subscriptionLoginButton)) != null && (materialButton6 = (MaterialButton)ViewBindings.findChildViewById(view2, n = R.id.themeButton)) != null) {
                    // The root scroll view is passed first, then the found children in the same
                    // order they were looked up.
                    loginBinding = new ActivityLoginBinding(nestedScrollView, textView, materialButton, materialCardView, linearLayout, materialButton2, linearProgressIndicator, textView2, materialButton3, linearLayout2, linearProgressIndicator2, materialButton4, linearLayout3, textInputEditText, materialButton5, materialButton6);
                } else {
                    // getResourceName turns the numeric id into its qualified name, such as
                    // package:id/errorText, so the message names the view. Null is returned after
                    // reporting.
                    ErrorHelper.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
                    return null;
                }
                return loginBinding;
            }
            case 0:
        }
        // Only kind 0 reaches here; it marks activation as no longer running and returns
        // Unit.INSTANCE in place of a binding.
        this.activity.activationInProgress = false;
        return Unit.INSTANCE;
    }

}
