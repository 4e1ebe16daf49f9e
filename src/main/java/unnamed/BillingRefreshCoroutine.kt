package unnamed

import android.view.View
import cloud.atris.vpn.R
import com.belvetec.ang.ui.AtrisLoginActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refreshes the guest billing of a screen. kind 1 is the sign-in screen (first flag: repair
 * actions allowed, second: a manual refresh); kind 0 belongs to the home screen.
 */
class BillingRefreshCoroutine(
    private val target: Any?,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        when (kind) {
            1 -> refreshLogin(target as AtrisLoginActivity, firstFlag, secondFlag)
            else -> error("BillingRefreshCoroutine kind $kind belongs to the home screen")
        }
    }

    private suspend fun refreshLogin(activity: AtrisLoginActivity, allowRepairActions: Boolean, isManualRefresh: Boolean) {
        // A manual refresh asks the backend again; a silent one may use the cached answer.
        val outcome = runCatching {
            withContext(Dispatchers.IO) { loadBillingResponse(isManualRefresh) }
        }
        activity.subscriptionLoading = false
        activity.setBusy(false)
        activity.getBinding().refreshIndicator.visibility = View.GONE
        outcome.onSuccess { billing ->
            activity.billingResponse = billing
            activity.renderBilling(billing)
            // A repair: purchases whose activation needs attention are provisioned afresh.
            if (allowRepairActions && billing.purchases.any { PurchaseChecks.needsActivationAttention(it) }) {
                AtrisSubscriptionManager.enqueueGuestProvisioning(activity, true)
            }
        }.onFailure {
            // Silent refreshes fail quietly; the next poll tries again.
            if (isManualRefresh) {
                val apiMessage = (it as? ApiStatusException)?.message
                ToastUtils.showInfoToastText(
                    activity,
                    if (apiMessage != null && apiMessage.isNotBlank()) apiMessage else activity.getString(R.string.atris_billing_connection_failed),
                )
            }
        }
    }
}
