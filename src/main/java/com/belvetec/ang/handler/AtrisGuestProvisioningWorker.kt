package com.belvetec.ang.handler

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AtrisApiClient
import unnamed.AtrisSubscriptionManager
import unnamed.PurchaseChecks

/**
 * Guest provisioning, enqueued as unique work "atris-guest-provisioning-v1" by
 * AtrisSubscriptionManager.enqueueGuestProvisioning: loads guest billing afresh and imports the
 * ready purchases (the body of BillingCheckLambda state 0). Retried while the check fails or a
 * purchase is still being provisioned.
 */
class AtrisGuestProvisioningWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val waiting = withContext(Dispatchers.IO) {
            runCatching {
                val billing = AtrisApiClient.loadBillingWithCache(AtrisSubscriptionManager.getInstallationId(), true)
                AtrisSubscriptionManager.importBillingPurchases(billing)
                billing.purchases.any { PurchaseChecks.isAccountProvisioning(it) }
            }
        }
        return if (waiting.getOrDefault(true)) Result.retry() else Result.success()
    }
}
