/*
 * Runs an update check as a suspending extension on the update screen, including pre-releases when
 * asked. A found update opens the update dialog, and no update shows an already-latest toast. Any
 * exception is logged and shown as a toast with its message, or a generic failure text when the
 * message is null. hideLoading runs on every path through finally.
 */
package unnamed

import android.util.Log
import cloud.atris.vpn.R
import com.belvetec.ang.dto.CheckUpdateResult
import com.belvetec.ang.ui.CheckUpdateActivity

suspend fun CheckUpdateActivity.checkForUpdate(includePreRelease: Boolean) {
    fun reportUpdateFailure(e: Exception) {
        val reason = e.message
        AppLogger.instance.log(
            Log.ERROR,
            "com.example.app",
            "Failed to check for updates: $reason",
            null,
        )
        ToastUtils.showErrorToastText(this, reason ?: getString(R.string.toast_failure))
    }
    try {
        val result: CheckUpdateResult = UpdateApi.checkForUpdate(includePreRelease)
        if (result.hasUpdate) {
            AppUpdater.showUpdateDialog(this, result)
        } else {
            ToastUtils.showSuccessToastById(this, R.string.update_already_latest_version)
        }
    } catch (e: Exception) {
        reportUpdateFailure(e)
    } finally {
        hideLoading()
    }
}
