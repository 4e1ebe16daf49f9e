package unnamed

import com.belvetec.ang.ui.CheckUpdateActivity
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/**
 * Follows an update download: kind 0 when the user started it from the dialog, otherwise
 * (kind 1) when a screen resumes with a download still pending.
 */
class DownloadProgressCoroutine(
    private val activity: BaseActivity,
    private val downloadId: Long,
    private val apkFile: File,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : CoroutineBody() {
    override suspend fun body(scope: CoroutineScope) {
        with(AppUpdateManager) {
            activity.pollDownloadStatus(downloadId, apkFile, kind == 0)
        }
    }
}

/**
 * The background bodies of BackgroundTaskCoroutine.kt in the form the base screen builds them:
 * kind 2 is the automatic update check.
 */
class BackgroundTaskCoroutine(
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : CoroutineBody() {
    override suspend fun body(scope: CoroutineScope) {
        when (kind) {
            2 -> checkForUpdateInBackground()
            else -> error("BackgroundTaskCoroutine kind $kind is not built here")
        }
    }
}

/** The check-update screen's check (CheckUpdateActivity.checkForUpdate). */
class CheckUpdateCoroutine(
    private val includePreRelease: Boolean,
    private val activity: CheckUpdateActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : CoroutineBody() {
    override suspend fun body(scope: CoroutineScope) {
        activity.checkForUpdate(includePreRelease)
    }
}
