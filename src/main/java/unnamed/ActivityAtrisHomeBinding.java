/*
 * A final subclass of AtrisHomeBinding that adds no fields or methods. The home screen's views
 * live in the superclass, and this constructor only relays them.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * The name DispatchingSupplier kind 3 builds; it is the home binding.
 */
public final class ActivityAtrisHomeBinding extends AtrisHomeBinding {
    /**
     * Receives the constraint root plus twenty child views: the connect button and its two rings,
     * the status dot, and the traffic texts and progress bar. Eleven of these are TextViews, so
     * swapping two of them still compiles. Each argument must sit in the position the superclass
     * constructor expects.
     */
    public ActivityAtrisHomeBinding(ConstraintLayout rootView, TextView accountStatus, MaterialButton connectButton, View connectRingInner, View connectRingOuter, TextView connectionHint, TextView connectionStatus, TextView creditText, TextView daysLeft, TextView greeting, LinearLayout homeContent, MaterialButton openBillingButton, MaterialButton refreshButton, TextView serverDetail, TextView serverName, MaterialCardView serversButton, View statusDot, TextView totalTraffic, LinearProgressIndicator trafficProgress, TextView usageDetail, TextView usedTraffic) {
        super(rootView, accountStatus, connectButton, connectRingInner, connectRingOuter, connectionHint, connectionStatus, creditText, daysLeft, greeting, homeContent, openBillingButton, refreshButton, serverDetail, serverName, serversButton, statusDot, totalTraffic, trafficProgress, usageDetail, usedTraffic);
    }
}
