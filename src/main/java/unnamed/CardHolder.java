package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding of item_atris_plan (one plan card). The billing screen builds it as AtrisPlanItemBinding;
 * DispatchingSupplier kind 2 reads its card under this name.
 */
public class CardHolder {
    public final MaterialCardView card;
    public final ImageView planArt;
    public final TextView planCurrency;
    public final TextView planDuration;
    public final TextView planPrice;
    public final ImageView planSelected;
    public final TextView planTraffic;

    public CardHolder(MaterialCardView rootView, ImageView planArt, TextView planCurrency, TextView planDuration, TextView planPrice, ImageView planSelected, TextView planTraffic) {
        this.card = rootView;
        this.planArt = planArt;
        this.planCurrency = planCurrency;
        this.planDuration = planDuration;
        this.planPrice = planPrice;
        this.planSelected = planSelected;
        this.planTraffic = planTraffic;
    }
}
