/*
 * Carries the home layout's views to the screen code: a caller looks each view up and passes it
 * in, and the constructor stores them once under the names the screen reads, so the screen never
 * searches the tree itself.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import cloud.atris.vpn.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Binding of activity_atris_home. DispatchingSupplier kind 3 builds it (as ActivityAtrisHomeBinding);
 * the parameters follow the ids, the fields carry the names the home screen reads. The account card
 * is required by that lookup but not passed, so it is taken from the root here.
 */
public class AtrisHomeBinding {
    public final ConstraintLayout rootLayout;
    public final TextView statusText;
    public final MaterialButton connectButton;
    /**
     * Holds the view passed as connectRingInner; pulseOuter below holds connectRingOuter.
     */
    public final View pulseInner;
    public final View pulseOuter;
    public final TextView connectionHint;
    public final TextView connectionTitle;
    public final TextView walletText;
    public final TextView expiryText;
    public final TextView greetingText;
    public final LinearLayout contentColumn;
    public final MaterialButton openBillingButton;
    public final MaterialButton refreshButton;
    public final TextView serverCountText;
    public final TextView serverNameText;
    public final MaterialCardView serverSelector;
    /**
     * Holds the view passed as statusDot, not a separate glow view.
     */
    public final View connectGlow;
    /**
     * Holds the view passed as totalTraffic, while dataLabel holds usedTraffic, so the field names
     * do not match the ids.
     */
    public final TextView dataRemainingText;
    public final LinearProgressIndicator trafficProgress;
    public final TextView usageText;
    public final TextView dataLabel;
    public final MaterialCardView accountCard;

    /**
     * Arguments are taken as given and not checked here, so a null argument leaves a null field.
     */
    public AtrisHomeBinding(ConstraintLayout rootView, TextView accountStatus, MaterialButton connectButton, View connectRingInner, View connectRingOuter, TextView connectionHint, TextView connectionStatus, TextView creditText, TextView daysLeft, TextView greeting, LinearLayout homeContent, MaterialButton openBillingButton, MaterialButton refreshButton, TextView serverDetail, TextView serverName, MaterialCardView serversButton, View statusDot, TextView totalTraffic, LinearProgressIndicator trafficProgress, TextView usageDetail, TextView usedTraffic) {
        this.rootLayout = rootView;
        this.statusText = accountStatus;
        this.connectButton = connectButton;
        this.pulseInner = connectRingInner;
        this.pulseOuter = connectRingOuter;
        this.connectionHint = connectionHint;
        this.connectionTitle = connectionStatus;
        this.walletText = creditText;
        this.expiryText = daysLeft;
        this.greetingText = greeting;
        this.contentColumn = homeContent;
        this.openBillingButton = openBillingButton;
        this.refreshButton = refreshButton;
        this.serverCountText = serverDetail;
        this.serverNameText = serverName;
        this.serverSelector = serversButton;
        this.connectGlow = statusDot;
        this.dataRemainingText = totalTraffic;
        this.trafficProgress = trafficProgress;
        this.usageText = usageDetail;
        this.dataLabel = usedTraffic;
        // findViewById searches only the root's tree, so accountCard is null when the layout has
        // no view with id accountCard, and no lookup below this one checks it.
        this.accountCard = rootView.findViewById(R.id.accountCard);
    }
}
