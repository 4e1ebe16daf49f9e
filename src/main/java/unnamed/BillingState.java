package unnamed;

import com.belvetec.ang.ui.AtrisBillingActivity;

/**
 * One guest billing check: how many purchases were imported, and whether any purchase is still
 * waiting to be provisioned.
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
