package com.belvetec.ang.handler

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BillingCheckLambda
import unnamed.BillingState

/**
 * Guest provisioning, enqueued as unique work "atris-guest-provisioning-v1" by
 * AtrisSubscriptionManager.enqueueGuestProvisioning: runs the guest billing check of
 * BillingCheckLambda state 0 (loads guest billing afresh and imports the ready purchases).
 * Retried while the check fails or a purchase is still waiting.
 */
class AtrisGuestProvisioningWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        @Suppress("UNCHECKED_CAST")
        val check = BillingCheckLambda(2, null) as suspend CoroutineScope.() -> Any?
        val state = withContext(Dispatchers.IO, check)
        return if (state is BillingState && !state.anyWaiting) Result.success() else Result.retry()
    }
}
