package unnamed;

import com.belvetec.ang.ui.AtrisBillingActivity;

/**
 * What a background billing check found: how many ready purchases it imported as subscriptions,
 * and whether any purchase is still waiting (the check is then tried again).
 */
public final class BillingState {
    public final int importedCount;
    public final boolean anyWaiting;

    public BillingState(int importedCount, boolean anyWaiting) {
        this.importedCount = importedCount;
        this.anyWaiting = anyWaiting;
    }

    /**
     * Marks the billing screen as having a purchase in review; the provisioning work is queued
     * afresh so it keeps checking after the screen stops.
     */
    public static void setPending(AtrisBillingActivity activity, boolean pending) {
        activity.hasPendingPurchases = pending;
        if (pending) {
            AtrisSubscriptionManager.enqueueGuestProvisioning(activity, true);
        }
    }
}
