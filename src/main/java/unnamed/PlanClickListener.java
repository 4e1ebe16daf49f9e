package unnamed;

import android.view.View;

import com.belvetec.ang.dto.AtrisPlan;
import com.belvetec.ang.ui.AtrisBillingActivity;

/**
 * Selects the clicked plan card on the billing screen.
 */
public final class PlanClickListener implements View.OnClickListener {
    public final int kind;
    public final AtrisBillingActivity activity;
    public final PlanCard card;

    public PlanClickListener(int kind, AtrisBillingActivity activity, PlanCard card) {
        this.kind = kind;
        this.activity = activity;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        AtrisPlan previous = activity.selectedPlan;
        AtrisPlan plan = card.plan;
        activity.selectedPlan = plan;
        // A preview was priced for the previous plan: it is dropped, the typed code stays.
        if (activity.promoPreview != null && previous != null && previous.getId() != plan.getId()) {
            AtrisBillingActivity.resetPromo(activity, 2);
        }
        activity.updatePlanSelection(plan.getId(), true);
        activity.updateSubmitState();
    }
}
