package unnamed

import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies picked by kind. Kind 3: install an already downloaded and stored update the
 * user asked for from the update dialog. Other kinds belong to other screens.
 */
class SuspendTask2(
    private val target: Any?,
    private val arg: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : CoroutineBody() {
    constructor(target: Any?, completion: Continuation<*>?, kind: Int) : this(target, null, completion, kind)

    override suspend fun body(scope: CoroutineScope) {
        when (kind) {
            3 -> with(AppUpdateManager) {
                (target as BaseActivity).installDownloadedUpdate(arg as File, true)
            }
            else -> error("SuspendTask2 kind $kind has no body")
        }
    }
}
