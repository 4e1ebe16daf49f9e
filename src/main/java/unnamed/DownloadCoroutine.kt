package unnamed

import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies picked by kind. Kind 4: install an update whose download finished while no
 * screen was following it (the base screen on resume). Other kinds belong to other screens.
 */
class DownloadCoroutine(
    private val target: Any?,
    private val arg: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : CoroutineBody() {
    override suspend fun body(scope: CoroutineScope) {
        when (kind) {
            4 -> with(AppUpdateManager) {
                (target as BaseActivity).installDownloadedUpdate(arg as File, false)
            }
            else -> error("DownloadCoroutine kind $kind has no body")
        }
    }
}
