package unnamed

import android.content.Context
import com.belvetec.ang.dto.AtrisAnnouncement
import com.belvetec.ang.dto.AtrisBootstrapResponse
import com.belvetec.ang.dto.AtrisRemoteConfigValues
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Another name for [CommandCenter], in the call forms of the bootstrap sync (SuspendTask case 4).
 */
object AtrisCommandCenter {
    fun reportAnnouncement(announcement: AtrisAnnouncement, installationId: String, subscriptionId: String?) =
        CommandCenter.acknowledgeAnnouncement(announcement, installationId, subscriptionId)

    fun sanitizeValues(values: AtrisRemoteConfigValues) = CommandCenter.clampValues(values)

    fun periodicMinutes(values: AtrisRemoteConfigValues) = CommandCenter.pollingIntervalMinutes(values)

    fun schedulePeriodicSync(context: Context, minutes: Long) = CommandCenter.schedulePeriodicWork(context, minutes)

    fun reportBootstrap(response: AtrisBootstrapResponse, installationId: String, subscriptionId: String?) =
        CommandCenter.dispatchAnnouncements(response, installationId, subscriptionId)

    fun processCommands(context: Context, installationId: String, subscriptionId: String) =
        CommandCenter.processCommands(context, installationId, subscriptionId)

    /** After a stored sync: the "installed" release ack of this app version, once per version. */
    fun applyConfig(context: Context) = CommandCenter.reportInstall(context)

    /** The "checked" release ack of the bootstrap's release, once per release version. */
    fun publishBootstrap(response: AtrisBootstrapResponse) = CommandCenter.reportReleaseChecked(response)

    /** The bootstrap sync (SuspendTask case 4) on the IO dispatcher; a failure comes back in the Result. */
    @Suppress("UNCHECKED_CAST")
    suspend fun sync(context: Context): Result<AtrisBootstrapResponse> = withContext(Dispatchers.IO) {
        runMergedBlock(SuspendTask(context, null, 4), this) as Result<AtrisBootstrapResponse>
    }

    /** Runs a merged suspend lambda (a Function2 of scope and continuation) here; gives its value. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun runMergedBlock(block: Any, scope: CoroutineScope): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(scope, continuation)
        }
}
