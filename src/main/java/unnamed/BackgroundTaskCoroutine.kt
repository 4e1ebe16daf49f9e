/*
 * Small suspend helpers for background work: checking for an update, awaiting worker results and
 * deferred values, cancelling and joining jobs, draining a flow, applying post-test list
 * preferences and loading assets. Helpers that finish by touching the UI switch to
 * Dispatchers.Main for that last step only.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.work.await
import androidx.work.impl.workers.ConstraintTrackingWorker
import cloud.atris.vpn.R
import com.belvetec.ang.service.CoreRootService
import com.belvetec.ang.ui.MainActivity
import com.belvetec.ang.ui.UserAssetActivity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

internal suspend fun checkForUpdateInBackground() {
    // runCatching keeps any failure from escaping; on success, pendingUpdate is set only when
    // hasUpdate is true and is cleared to null otherwise.
    val outcome = runCatching { UpdateApi.checkForUpdate() }
    outcome.onSuccess { result ->
        UpdateChecker.pendingUpdate = result.takeIf { it.hasUpdate }
        UpdateChecker.showUpdatePromptIfNeeded()
    }
    outcome.exceptionOrNull()?.let { e ->
        AppLogger.log(5, "com.example.vpn", "Automatic Nimbus update check failed: " + e.javaClass.simpleName, null)
    }
    // Cleared on both the success path and the failure path, once the outcome has been handled.
    UpdateChecker.updateJob = null
}

internal suspend fun runWorkerInBackground(worker: ConstraintTrackingWorker): Any? {
    return worker.startWork().await()
}

internal suspend fun cancelServiceJob(service: CoreRootService): Unit? {
    // Returns null when there is no service job; otherwise join suspends until the cancelled job
    // has finished.
    return service.serviceJob?.run {
        cancel(null)
        join()
    }
}

internal suspend fun collectFlowInBackground(flow: Flow<*>) {
    flow.collect()
}

/**
 * A result code of 0 shows the success toast, and any other code shows the failure toast;
 * requireActivity throws if the fragment is not attached.
 */
internal suspend fun showToastResult(fragment: Fragment, resultCode: Int) {
    if (resultCode == 0) {
        showSuccessToastById(fragment.requireActivity() as MainActivity, R.string.toast_success)
    } else {
        showErrorToastById(fragment.requireActivity() as MainActivity, R.string.toast_failure)
    }
}


internal suspend fun applyPrefsInBackground(holder: ServerListViewModel) {
    // Both options default to false; invalid entries are removed before sorting, so the sort only
    // covers what remains.
    if (AppSettings.storage().getBoolean("pref_auto_remove_invalid_after_test", false)) {
        holder.removeInvalid()
    }
    if (AppSettings.storage().getBoolean("pref_auto_sort_after_test", false)) {
        holder.sort()
    }
    withContext(Dispatchers.Main) {
        holder.applyChanges()
    }
}

internal suspend fun awaitInBackground(deferred: Deferred<*>): Any? {
    return deferred.await()
}


internal suspend fun loadAssetsInBackground(activity: UserAssetActivity) {
    // Loading runs on the caller's context, and only the completion callback runs on the main
    // dispatcher.
    loadAssetsFrom(activity, activity.assets)
    withContext(Dispatchers.Main) {
        activity.onAssetsLoaded()
    }
}
