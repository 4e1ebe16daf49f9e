/*
 * Runs WebDAV backup and restore for the backup screen as coroutine bodies. Each one builds an
 * HTTP client from the given config and stores the client and config on the subscription manager,
 * whose path, folder and authorization helpers take no config of their own. Backup zips the app
 * data and sends a PUT for the backup path. Restore sends a GET, saves the body to a cache file,
 * restores from it on the main thread and then deletes the file. An exception in either task is
 * logged and reported as a failure instead of being rethrown, and the outcome is shown on the main
 * thread.
 */
package unnamed

import cloud.atris.vpn.R
import com.belvetec.ang.dto.entities.WebDavConfig
import com.belvetec.ang.ui.BackupActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation

/** Points the WebDAV helpers of AtrisSubscriptionManager at [config], with its timeout. */
internal fun useWebDavConfig(config: WebDavConfig): HttpClient {
    // Both timeouts use the config's seconds. A new client is built on every run, so a changed
    // timeout applies to the next backup or restore.
    val client = HttpClient(
        OkHttpClientBuilder()
            .connectTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(config.timeoutSeconds, TimeUnit.SECONDS),
    )
    // These shared fields have to be set before the tasks call buildBackupPath, ensureRemoteDirs
    // or addAuthorizationHeader.
    AtrisSubscriptionManager.webDavConfig = config
    AtrisSubscriptionManager.webDavHttpClient = client
    return client
}

/** Shows a backup or restore outcome on the backup screen and hides its progress bar. */
internal suspend fun BackupActivity.reportWebDavResult(success: Boolean) {
    // Hiding the progress bar and showing a toast touch views, so the report switches to the main
    // dispatcher from whichever thread the task runs on.
    withContext(Dispatchers.Main) {
        hideLoading()
        if (success) {
            TypefaceCompatBase.showSuccessToastById(this@reportWebDavResult, R.string.toast_success)
        } else {
            TypefaceCompatBase.showErrorToastById(this@reportWebDavResult, R.string.toast_failure)
        }
    }
}

/**
 * Uploads a fresh backup zip to the WebDAV server: `<base>/<folder>/backup_ng.zip`, creating the
 * folders first. Runs on the IO dispatcher.
 */
class WebDavBackupTask(
    private val activity: BackupActivity,
    private val config: WebDavConfig,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : CoroutineBody() {
    override suspend fun body(scope: CoroutineScope) {
        val success = try {
            val client = useWebDavConfig(config)
            val state = activity.createBackupZip()
            // createBackupZip returns a pair: its first value is the success flag and its second
            // is the zip's path. Any value but true ends as a failure before a request is sent.
            if (state.first != true) {
                false
            } else {
                val url = AtrisSubscriptionManager.buildBackupPath()
                // For a URL such as base/folder/backup_ng.zip, this passes base/folder, the
                // directory that must exist before the PUT.
                AtrisSubscriptionManager.ensureRemoteDirs(url.substringBeforeLast('/'))
                val request = HttpRequestBuilder()
                request.url(url)
                request.put(File(state.second as String).asRequestBody("application/zip".toMediaType()))
                AtrisSubscriptionManager.addAuthorizationHeader(request)
                // use closes the response once its success flag has been read, so an HTTP error
                // status counts as a failure.
                HttpCall(client, HttpRequest(request), false).execute().use { it.isSuccessful }
            }
        } catch (e: Exception) {
            // A failure here still reaches reportWebDavResult below, so the screen hides its
            // progress bar instead of waiting.
            AtrisSubscriptionManager.LOGGER.log(6, "cloud.atris.vpn", "WebDAV backup failed", e)
            false
        }
        activity.reportWebDavResult(success)
    }
}

/**
 * Downloads `<base>/<folder>/backup_ng.zip` from the WebDAV server into the cache and restores it
 * on the main thread.
 */
class WebDavRestoreTask(
    private val activity: BackupActivity,
    private val config: WebDavConfig,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : CoroutineBody() {
    override suspend fun body(scope: CoroutineScope) {
        // The millisecond timestamp in the name keeps two restores from writing the same cache
        // file.
        val file = File(activity.cacheDir, "webdav_restore_${System.currentTimeMillis()}.zip")
        try {
            val client = useWebDavConfig(config)
            val request = HttpRequestBuilder()
            request.url(AtrisSubscriptionManager.buildBackupPath())
            AtrisSubscriptionManager.addAuthorizationHeader(request)
            val downloaded = HttpCall(client, HttpRequest(request), false).execute().use { response ->
                val body = response.body
                // A response with no body is treated like an error status, and nothing is written.
                if (!response.isSuccessful || body == null) {
                    false
                } else {
                    file.outputStream().use { out -> body.byteStream().use { it.copyTo(out) } }
                    true
                }
            }
            // The && short-circuits, so restoreFromZip runs on the main thread only after the
            // whole body has been copied.
            val success = downloaded && withContext(Dispatchers.Main) { activity.restoreFromZip(file) }
            activity.reportWebDavResult(success)
        } catch (e: Exception) {
            AtrisSubscriptionManager.LOGGER.log(6, "cloud.atris.vpn", "WebDAV restore failed", e)
            activity.reportWebDavResult(false)
        } finally {
            // The temporary zip is removed after success, failure or an exception alike. If it was
            // never created, delete just returns false.
            file.delete()
        }
    }
}
