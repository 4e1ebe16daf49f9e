package unnamed;

import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;

/**
 * The name the billing screen builds; it is the plan card binding.
 */
public final class AtrisPlanItemBinding extends CardHolder {
    public AtrisPlanItemBinding(MaterialCardView rootView, ImageView planArt, TextView planCurrency, TextView planDuration, TextView planPrice, ImageView planSelected, TextView planTraffic) {
        super(rootView, planArt, planCurrency, planDuration, planPrice, planSelected, planTraffic);
    }
}
