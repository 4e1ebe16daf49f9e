package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The command-centre sync a screen's resume starts (kind 1, at most once a minute): the bootstrap
 * sync on IO, then the fresh announcement or incident on the screen.
 */
class CommandCenterSyncCoroutine(
    @JvmField val activity: BaseActivity,
    completion: Continuation<Unit>?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = AtrisCommandCenter.sync(activity.applicationContext)
        CommandCenter.showAnnouncementDialog(activity, result.getOrNull())
    }
}
