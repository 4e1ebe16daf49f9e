/*
 * Runs two actions for the profile screen as coroutines bound to the activity's lifecycle scope:
 * an update check and an account sync. Each action wraps its remote call in runCatching and
 * rethrows cancellation before it touches any view. It then restores its button and branches on
 * the result to show a dialog or a toast, or to end the session. The two launch functions are the
 * only public entry points.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import cloud.atris.vpn.R
import com.belvetec.ang.ui.AtrisProfileActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun AtrisProfileActivity.checkUpdate() {
    // runCatching would also catch CancellationException, so the next step rethrows it to keep
    // cancellation propagating.
    val result = runCatching { UpdateApi.checkForUpdate() }
    (result.exceptionOrNull() as? CancellationException)?.let { throw it }
    // The button is restored on success and on failure alike, before any dialog is shown.
    getBinding().checkUpdateButton.isEnabled = true
    getBinding().checkUpdateButton.setText(R.string.atris_profile_check_update)

    result.onSuccess { updateResult ->
        if (updateResult.hasUpdate) {
            // hasUpdate hands the whole result to AppUpdater. Otherwise the user gets a dialog
            // naming the installed versionName.
            AppUpdater.showUpdateDialog(this, updateResult)
        } else {
            AlertDialog.Builder(this)
                .setTitle(R.string.atris_update_latest_title)
                .setMessage(getString(R.string.atris_update_latest_message, AppInfo.versionName()))
                .setPositiveButton(R.string.atris_ok, null)
                .show()
        }
    }
    // Every non-cancellation failure gets the same generic toast, and the exception is not shown.
    result.onFailure {
        ToastUtils.showInfoToastText(
            this, getString(R.string.atris_update_check_failed)
        )
    }
}

private suspend fun AtrisProfileActivity.syncProfile() {
    // The fetch runs on the IO dispatcher. The rest of the method resumes in the caller's context,
    // so view updates stay on the main thread.
    val result = runCatching {
        withContext(Dispatchers.IO) { AppComponents.accounts.fetchAccount() }
    }
    // A cancelled screen stops here instead of touching its views.
    (result.exceptionOrNull() as? CancellationException)?.let { throw it }
    // The flag and button are reset before branching, so either outcome leaves the screen ready
    // for another sync.
    isSyncing = false
    getBinding().syncButton.isEnabled = true

    result.onSuccess { acct ->
        applyAccount(acct)
        stopSyncAnimation(true)
        ToastUtils.showInfoToastText(
            this, getString(R.string.atris_profile_synced)
        )
    }.onFailure { e ->
        stopSyncAnimation(false)
        // Only HTTP 401 logs the user out and calls onSessionExpired. Other statuses and non-HTTP
        // errors just toast.
        if (e is HttpStatusException && e.statusCode == 401) {
            AppComponents.accounts.logout()
            onSessionExpired()
        } else {
            ToastUtils.showInfoToastText(
                this, getString(R.string.atris_profile_sync_failed)
            )
        }
    }
}

/** Runs the profile's update check on the screen's lifecycle scope. */
fun launchCheckUpdate(activity: AtrisProfileActivity) {
    // The job is cancelled when the activity's lifecycle is destroyed, which is why both actions
    // rethrow cancellation.
    activity.lifecycleScope.launch { activity.checkUpdate() }
}

/** Runs the profile's account sync on the screen's lifecycle scope. */
fun launchSyncProfile(activity: AtrisProfileActivity) {
    activity.lifecycleScope.launch { activity.syncProfile() }
}
