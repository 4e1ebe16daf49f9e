package unnamed

import android.view.View
import cloud.atris.vpn.R
import com.belvetec.ang.ui.AtrisHomeActivity
import com.belvetec.ang.ui.AtrisLoginActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refreshes the guest billing of a screen. kind 1 is the sign-in screen (first flag: repair
 * actions allowed, second: a manual refresh); kind 0 refreshes the home screen's account (first
 * flag: a manual refresh, second: silent).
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
            0 -> refreshHome(target as AtrisHomeActivity, firstFlag, secondFlag)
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

    /**
     * Fetches and saves the account, then re-renders the home screen; a 401 logs out and goes to
     * sign-in. Only a non-silent refresh shows its outcome.
     */
    private suspend fun refreshHome(activity: AtrisHomeActivity, isManualRefresh: Boolean, isSilent: Boolean) {
        val outcome = runCatching {
            withContext(Dispatchers.IO) { AtrisSubscriptionManager.ACCOUNT_MANAGER.fetchAccount() }
        }
        activity.refreshing = false
        activity.getBinding().refreshButton.isEnabled = true
        outcome.onSuccess {
            activity.refreshStatus(isSilent)
            if (!isSilent) {
                ToastUtils.showInfoToastText(activity, activity.getString(R.string.atris_profile_synced))
            }
        }.onFailure {
            if (it is HttpStatusException && it.statusCode == 401) {
                AtrisSubscriptionManager.ACCOUNT_MANAGER.logout()
                activity.redirectToLogin()
            } else if (!isSilent || isManualRefresh) {
                ToastUtils.showInfoToastText(activity, activity.getString(R.string.atris_profile_sync_failed))
            }
        }
    }
}
