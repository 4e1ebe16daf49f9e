package unnamed

import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.ui.ServerActivity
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
            // Kind 15: the server editor saves the checked server.
            15 -> (target as ServerActivity).saveServer(arg as ProfileItem)
            else -> error("DownloadCoroutine kind $kind has no body")
        }
    }
}
