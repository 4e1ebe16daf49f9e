package com.belvetec.ang.handler

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.AtrisCommandCenter

/**
 * The periodic command-centre sync, scheduled as unique work "atris-command-center-v1" by
 * CommandCenter.schedulePeriodicWork. A failed sync is retried with WorkManager's back-off.
 */
class AtrisCommandCenterWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result =
        if (AtrisCommandCenter.sync(applicationContext).isSuccess) Result.success() else Result.retry()
}
