/*
 * Drives an in-app update: it shows a dialog for a CheckUpdateResult, polls DownloadManager while
 * a download runs, checks the finished APK's size, SHA-256 and signer hashes, then hands it to the
 * system installer through a FileProvider URI. Shared state lives in the "atris_app_update"
 * preferences (download id, file name, expected hash and size, version code, install and prompt
 * flags) and in the currentUpdateJob and dialogRef fields. A successful poll leads to
 * installDownloadedUpdate, which runs verifyDownload first and stops at the unknown-sources prompt
 * when installs are not allowed. A failed poll leads to cleanupDownload, and resetUpdateState also
 * clears the preferences and deletes the APK files.
 */
package unnamed

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import cloud.atris.vpn.R
import com.belvetec.ang.dto.CheckUpdateResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.regex.Pattern

object AppUpdateManager {
    /**
     * 4500 attempts at 800 ms each cap polling at 3,600,000 ms, one hour, plus the time spent on
     * queries.
     */
    private const val DOWNLOAD_POLL_ATTEMPTS = 4500
    private const val DOWNLOAD_POLL_INTERVAL_MS = 800L
    /**
     * Accepts only names that start with "Atris-", contain letters, digits, dots, plus or minus
     * signs, and end in ".apk". Because a slash can't match, a stored name can't point outside the
     * downloads directory.
     */
    private val APK_FILE_PATTERN: Pattern = Pattern.compile("^Atris-[A-Za-z0-9.+-]+\\.apk$")

    /** The object itself, under the name some Java callers read. */
    @JvmField
    val instance: AppUpdateManager = this

    /**
     * Holds the running download job so resetUpdateState can cancel it; pollDownloadStatus sets it
     * back to null when it ends.
     */
    @JvmField
    var currentUpdateJob: Job? = null
    /**
     * The reference is weak so a shown dialog doesn't keep its activity alive; showUpdateDialog
     * reads it to avoid stacking a second dialog.
     */
    @JvmField
    var dialogRef: WeakReference<AlertDialog?> = WeakReference(null)

    /**
     * Returns true only when the archive parses, names this app's package, and yields a non-empty
     * signer-hash set equal to the installed package's set; a null archive info or a failed
     * installed-package lookup gives false.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun isSameSignedApk(context: Context, apkFile: File): Boolean {
        val packageManager = context.packageManager

        // API 33 and later need the PackageInfoFlags overload, and before API 28 only
        // GET_SIGNATURES exists.
        val targetArchiveInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val flags = PackageManager.PackageInfoFlags.of(
                PackageManager.GET_SIGNING_CERTIFICATES.toLong(),
            )
            packageManager.getPackageArchiveInfo(apkFile.absolutePath, flags)
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageArchiveInfo(
                apkFile.absolutePath,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES,
            )
        } ?: return false

        // Rejects an APK for another application id before any signers are compared.
        if (targetArchiveInfo.packageName != context.packageName) {
            return false
        }

        val installedInfo = runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(
                        PackageManager.GET_SIGNING_CERTIFICATES.toLong(),
                    ),
                )
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(
                    context.packageName,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES,
                )
            }
        }.getOrNull() ?: return false

        val targetSigners = getSignatureHashes(targetArchiveInfo)
        val installedSigners = getSignatureHashes(installedInfo)

        // Set equality ignores order, and an empty set is refused so two infos without signers
        // can't match.
        return targetSigners.isNotEmpty() && targetSigners == installedSigners
    }

    /**
     * Hashes each certificate with SHA-256 into lowercase hex, keeping source order in a
     * LinkedHashSet; identical certificates collapse to one entry.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun getSignatureHashes(packageInfo: PackageInfo): Set<String> {
        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val signingInfo = packageInfo.signingInfo ?: return emptySet()
            // With several signers the current signers are compared; with one, its certificate
            // rotation history is compared instead.
            if (signingInfo.hasMultipleSigners()) {
                signingInfo.apkContentsSigners
            } else {
                signingInfo.signingCertificateHistory
            }
        } else {
            @Suppress("DEPRECATION")
            packageInfo.signatures ?: emptyArray()
        }

        return signatures
            .mapTo(LinkedHashSet()) { signature ->
                MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()).joinToString("") { "%02x".format(it) }
            }
    }

    /**
     * Returns the dialog that is already showing, if there is one. The button reads Install only
     * when no download is active and the saved APK's stored version code and sha256 match this
     * result.
     */
    @JvmStatic
    fun BaseActivity.showUpdateDialog(r: CheckUpdateResult): AlertDialog {
        val existing = dialogRef.get()
        if (existing != null && existing.isShowing) {
            return existing
        }

        val preferences = getSharedPreferences("atris_app_update", Context.MODE_PRIVATE)
        // -1 is the "no download" sentinel; pollDownloadStatus writes it when a download succeeds.
        val hasActiveDownload = preferences.getLong("download_id", -1L) != -1L
        val hasReadyInstall = !hasActiveDownload &&
            preferences.getInt("version_code", 0) == r.latestVersionCode &&
            preferences.getString("sha256", "") == r.sha256 &&
            getSavedApkFile(this)?.isFile == true

        val latestVersion = r.latestVersion ?: ""
        // Converts bytes to MiB with one decimal in the US locale, so 15728640 gives "15.0"; a
        // size of zero or less leaves out the size line.
        val sizeFormatted = if (r.sizeBytes > 0) String.format(Locale.US, "%.1f", r.sizeBytes / 1024.0 / 1024.0) else null
        val messageBuilder = StringBuilder()

        if (r.isRequired) {
            messageBuilder.append(getString(R.string.atris_update_required_message)).append("\n\n")
        }
        if (hasReadyInstall) {
            messageBuilder.append(getString(R.string.atris_update_ready_to_install_message)).append("\n\n")
        }
        val releaseNotes = r.releaseNotes?.takeUnless { it.isBlank() }
        if (releaseNotes != null) {
            messageBuilder.append(releaseNotes).append("\n\n")
        }
        if (sizeFormatted != null) {
            messageBuilder.append(getString(R.string.atris_update_download_size, sizeFormatted))
        }

        // trim() drops the trailing blank lines left by whichever section was appended last.
        val builder = AlertDialog.Builder(this)
            .setTitle(getString(R.string.atris_update_available, latestVersion))
            .setMessage(messageBuilder.toString().trim())
            .setPositiveButton(
                if (hasReadyInstall) {
                    R.string.atris_update_install
                } else {
                    R.string.atris_update_download
                },
            ) { _, _ -> onUpdateConfirmed(this, r) }

        // A required update gets no Later button and can't be dismissed with back or by tapping
        // outside.
        if (!r.isRequired) {
            builder.setNegativeButton(R.string.atris_update_later, null)
        }

        return builder.create().apply {
            setCanceledOnTouchOutside(!r.isRequired)
            setCancelable(!r.isRequired)
            // Clearing the reference on dismiss lets the next call build a fresh dialog.
            setOnDismissListener {
                dialogRef.clear()
            }
            dialogRef = WeakReference(this)
            show()
        }
    }

    @JvmStatic
    fun Context.showToast(messageRes: Int) {
        Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show()
    }

    /**
     * The expected hash and size come from the preferences, so they must be stored before this
     * runs; hashing runs on the IO dispatcher.
     */
    suspend fun BaseActivity.installDownloadedUpdate(apkFile: File, userInitiated: Boolean) {
        val preferences = getSharedPreferences("atris_app_update", Context.MODE_PRIVATE)
        val expectedSha256 = preferences.getString("sha256", "") ?: ""
        val expectedSizeBytes = preferences.getLong("size_bytes", 0L)

        val isValidDownload = withContext(Dispatchers.IO) {
            verifyDownload(apkFile, expectedSizeBytes, expectedSha256)
        }

        if (!isValidDownload) {
            // A failed check deletes the file, removes any DownloadManager entry and clears every
            // update preference.
            cleanupDownload(apkFile, preferences.getLong("download_id", -1L))
            showToast(R.string.atris_update_verification_failed)
            return
        }

        // From Android O the install-unknown-apps permission is per app; without it this only
        // prompts and returns, leaving the verified file in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {
            val versionCode = preferences.getInt("version_code", 0)
            // Automatic attempts prompt once per version code, while a user-initiated attempt
            // always prompts.
            val alreadyPrompted = preferences.getInt("permission_prompted_version", 0) == versionCode
            if (userInitiated || !alreadyPrompted) {
                preferences.edit().putInt("permission_prompted_version", versionCode).apply()
                AlertDialog.Builder(this)
                    .setTitle(R.string.atris_update_permission_title)
                    .setMessage(R.string.atris_update_permission_message)
                    .setPositiveButton(R.string.atris_update_open_settings) { _, _ ->
                        startActivity(
                            Intent(
                                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                Uri.parse("package:$packageName"),
                            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        )
                    }
                    .setNegativeButton(R.string.atris_update_later, null)
                    .show()
            }
            return
        }

        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws.
        val apkUri = FileProvider.getUriForFile(this, "$packageName.cache", apkFile)
        val installIntent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(apkUri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // The flag is set before the launch and reset if startActivity throws, for example when no
        // activity handles the intent.
        getSharedPreferences("atris_app_update", Context.MODE_PRIVATE).edit()
            .putBoolean("install_launched", true)
            .apply()

        runCatching { startActivity(installIntent) }
            .onFailure {
                getSharedPreferences("atris_app_update", Context.MODE_PRIVATE).edit()
                    .putBoolean("install_launched", false)
                    .apply()
                showToast(R.string.atris_update_install_failed)
            }
    }

    @JvmStatic
    fun Context.cleanupDownload(apkFile: File?, downloadId: Long) {
        if (downloadId != -1L) {
            runCatching { (getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).remove(downloadId) }
        }
        apkFile?.delete()
        getSharedPreferences("atris_app_update", Context.MODE_PRIVATE).edit().clear().apply()
    }

    @JvmStatic
    fun getSavedApkFile(context: ContextWrapper): File? {
        val preferences = context.getSharedPreferences("atris_app_update", Context.MODE_PRIVATE)
        val fileName = preferences.getString("file_name", null)?.takeIf {
            APK_FILE_PATTERN.matcher(it).matches()
        } ?: return null
        return File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
    }

    /**
     * Returns an empty list when the directory is unavailable or can't be listed.
     */
    fun Context.listDownloadedApks(): List<File> {
        return getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?.listFiles()
            .orEmpty()
            .filter { it.isFile && APK_FILE_PATTERN.matcher(it.name).matches() }
    }

    @JvmStatic
    fun Context.resetUpdateState() {
        currentUpdateJob?.cancel()
        currentUpdateJob = null
        val preferences = getSharedPreferences("atris_app_update", Context.MODE_PRIVATE)
        val downloadId = preferences.getLong("download_id", -1L)
        if (downloadId != -1L) {
            (getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).remove(downloadId)
        }

        listDownloadedApks().forEach { it.delete() }
        preferences.edit().clear().apply()
    }

    /**
     * Pending, running and paused statuses just wait for the next attempt. When the cap is reached
     * the download is left as it is. The finally block clears currentUpdateJob on every exit,
     * including cancellation.
     */
    suspend fun BaseActivity.pollDownloadStatus(downloadId: Long, apkFile: File, userInitiated: Boolean) {
        try {
            repeat(DOWNLOAD_POLL_ATTEMPTS) {
                // Below CREATED means the activity is destroyed, so polling stops without changing
                // any state.
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    return
                }

                when (queryDownloadStatus(this, downloadId)) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        // Once the id is reset, showUpdateDialog no longer counts a download as
                        // active, and a later cleanup skips DownloadManager.remove.
                        getSharedPreferences("atris_app_update", Context.MODE_PRIVATE).edit()
                            .putLong("download_id", -1L)
                            .apply()
                        installDownloadedUpdate(apkFile, userInitiated)
                        return
                    }
                    DownloadManager.STATUS_FAILED -> {
                        cleanupDownload(apkFile, getSharedPreferences("atris_app_update", Context.MODE_PRIVATE).getLong("download_id", -1L))
                        showToast(R.string.atris_update_download_failed)
                        return
                    }
                }

                delay(DOWNLOAD_POLL_INTERVAL_MS)
            }
        } finally {
            currentUpdateJob = null
        }
    }

    /**
     * A missing cursor, row or status column is reported as STATUS_FAILED, so an entry removed
     * elsewhere ends polling as a failure.
     */
    @JvmStatic
    fun queryDownloadStatus(activity: BaseActivity, downloadId: Long): Int =
        (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).query(
            DownloadManager.Query().setFilterById(downloadId),
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // getColumnIndex returns -1 when the column is absent, hence the non-negative
                // check.
                cursor.getColumnIndex(DownloadManager.COLUMN_STATUS).takeIf { it >= 0 }?.let(cursor::getInt)
                    ?: DownloadManager.STATUS_FAILED
            } else {
                DownloadManager.STATUS_FAILED
            }
        } ?: DownloadManager.STATUS_FAILED
    /**
     * The dialog's Download/Install button: the click handler that checks the result, reuses a
     * verified download or starts a new one (MultiActionClickListener mode 1).
     */
    private fun onUpdateConfirmed(activity: BaseActivity, r: CheckUpdateResult) {
        // Passing null as the dialog with BUTTON_POSITIVE runs the listener's click path outside
        // any dialog.
        MultiActionClickListener(1, activity, r).onClick(null, DialogInterface.BUTTON_POSITIVE)
    }

    /**
     * A download is accepted only when the file exists, its length matches the expected size (when
     * one is known), its SHA-256 matches the expected hash, and it is this app signed by the same
     * signers as the installed build.
     */
    @JvmStatic
    fun Context.verifyDownload(apkFile: File, expectedSizeBytes: Long, expectedSha256: String): Boolean {
        if (!apkFile.isFile) {
            return false
        }
        if (expectedSizeBytes > 0 && apkFile.length() != expectedSizeBytes) {
            return false
        }
        // Reads the file in 8 KiB chunks so the whole APK is never held in memory.
        val digest = MessageDigest.getInstance("SHA-256")
        apkFile.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        val actualSha256 = digest.digest().joinToString("") { "%02x".format(it) }
        // A blank expected hash fails the check rather than skipping it, and the comparison
        // ignores hex case.
        if (expectedSha256.isBlank() || !actualSha256.equals(expectedSha256, ignoreCase = true)) {
            return false
        }
        // Any exception from the signer check counts as a failed verification.
        return runCatching { isSameSignedApk(this, apkFile) }.getOrDefault(false)
    }
}
