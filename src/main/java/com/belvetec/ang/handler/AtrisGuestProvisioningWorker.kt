package com.belvetec.ang.handler

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BillingCheckLambda
import unnamed.BillingState
import unnamed.ResultUtils

/**
 * Guest provisioning, enqueued as unique work "atris-guest-provisioning-v1" by
 * AtrisSubscriptionManager.enqueueGuestProvisioning: loads guest billing and imports the ready
 * purchases (BillingCheckLambda state 0). Retried while the check fails or a purchase still waits.
 */
class AtrisGuestProvisioningWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val state = withContext(Dispatchers.IO) { runMergedBlock(BillingCheckLambda(2, null), this) }
        return if (ResultUtils.exceptionOrNull(state) != null || (state as BillingState).anyWaiting) {
            Result.retry()
        } else {
            Result.success()
        }
    }
}
