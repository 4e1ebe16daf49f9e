package com.belvetec.ang.dto

/**
 * The outcome of an update check: whether the backend offers a newer build than the installed
 * one, and what the update dialog and the download need to know about it.
 */
data class CheckUpdateResult(
    val hasUpdate: Boolean,
    val latestVersion: String? = null,
    val latestVersionCode: Int = 0,
    val downloadUrl: String? = null,
    val sha256: String? = null,
    val sizeBytes: Long = 0L,
    val isRequired: Boolean = false,
    val releaseNotes: String? = null,
) {
    companion object {
        /**
         * Compares the backend's update with the installed version code. A higher code is an
         * update; it is required when the backend says so or when the installed code is below the
         * minimum the backend still supports. Notes are picked by language ("fa" or otherwise).
         */
        @JvmStatic
        fun from(update: AtrisAppUpdate, installedVersionCode: Int, languageCode: String?): CheckUpdateResult {
            val hasUpdate = update.versionCode > installedVersionCode
            val notes = if (languageCode == "fa") update.notesFa else update.notesEn
            return CheckUpdateResult(
                hasUpdate = hasUpdate,
                latestVersion = update.versionName,
                latestVersionCode = update.versionCode,
                downloadUrl = update.downloadUrl,
                sha256 = update.sha256,
                sizeBytes = update.sizeBytes,
                isRequired = update.required || installedVersionCode < update.minimumSupportedVersionCode,
                releaseNotes = notes,
            )
        }
    }
}
