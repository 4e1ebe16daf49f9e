package unnamed;

import com.belvetec.ang.dto.AtrisPlan;

/**
 * One plan card on the billing screen: the plan it shows (replaced when the list is refreshed)
 * and its views.
 */
public final class PlanCard {
    public AtrisPlan plan;
    public final AtrisPlanItemBinding views;

    public PlanCard(AtrisPlan plan, AtrisPlanItemBinding views) {
        this.plan = plan;
        this.views = views;
    }
}
