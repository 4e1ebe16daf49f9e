/*
 * Forwards guest provisioning requests to AtrisSubscriptionManager under a second name.
 */
package unnamed;

import android.content.Context;

/** Another name for {@link AtrisSubscriptionManager}'s guest provisioning. */
public final class SubscriptionManager {
    private SubscriptionManager() {
    }

    public static void enqueueProvisioningWork(Context context, boolean replaceExisting) {
        // replaceExisting passes on untouched; AtrisSubscriptionManager decides what it does.
        AtrisSubscriptionManager.enqueueGuestProvisioning(context, replaceExisting);
    }
}
