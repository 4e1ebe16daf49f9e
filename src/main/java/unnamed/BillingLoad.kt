@file:JvmName("BillingLoad")

package unnamed

import com.belvetec.ang.dto.AtrisBillingResponse

/**
 * The guest billing of this installation (plans, purchases, payment card). force skips the
 * cached copy.
 */
fun loadBillingResponse(force: Boolean): AtrisBillingResponse =
    MobileApiClient.loadBillingWithCache(AtrisSubscriptionManager.getInstallationId(), force)
