package unnamed

import com.belvetec.ang.dto.CheckUpdateResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The update check against the backend (GET /api/mobile/app-update). Every caller runs on the
 * main thread, so the request itself runs on the IO dispatcher.
 */
object UpdateApi {
    /**
     * The backend has no pre-release channel, so [includePreRelease] does not change the request.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun checkForUpdate(includePreRelease: Boolean = false): CheckUpdateResult = withContext(Dispatchers.IO) {
        val update = MobileApiClient.fetchAppUpdate()
        CheckUpdateResult.from(update, AppInfo.versionCode(AppInfo.application()), AppLanguage.current().code)
    }
}
