/*
 * Maps screen-facing names onto AtrisSubscriptionManager's static session API: logged-in state,
 * provider lookup, the current account and queued guest provisioning. Each method is a one-line
 * delegation that adds no checks or state.
 */
package unnamed;

import android.content.Context;

import com.belvetec.ang.dto.AtrisAccount;

import kotlinx.coroutines.Job;

/** The session statics of {@link AtrisSubscriptionManager} under the names the screens use. */
public final class AppContainer {
    public static final AtrisSubscriptionManager logger = AtrisSubscriptionManager.LOGGER;
    /**
     * The coroutine-context key used to look up the Job element of a context.
     */
    public static final Job.Key JOB_KEY = Job.Key;

    private AppContainer() {
    }

    /**
     * True exactly when AtrisSubscriptionManager.isLoggedIn is true.
     */
    public static boolean hasActiveService() {
        return AtrisSubscriptionManager.isLoggedIn();
    }

    /**
     * Looks up a provider by subscription URL together with a provider key, through
     * AtrisSubscriptionManager.findProvider.
     */
    public static SubscriptionProvider providerForSubscription(String subscriptionUrl, String providerKey) {
        return AtrisSubscriptionManager.findProvider(subscriptionUrl, providerKey);
    }

    public static SubscriptionProvider providerForKey(String providerKey) {
        return AtrisSubscriptionManager.findProviderByKey(providerKey);
    }

    public static SubscriptionProvider currentProvider() {
        return AtrisSubscriptionManager.getCurrentProvider();
    }

    public static AtrisAccount currentAccount() {
        return AtrisSubscriptionManager.loadAccount();
    }

    /**
     * Passes the context and the replaceExisting flag straight to enqueueGuestProvisioning.
     */
    public static void syncPendingPurchases(Context context, boolean replaceExisting) {
        AtrisSubscriptionManager.enqueueGuestProvisioning(context, replaceExisting);
    }
}
