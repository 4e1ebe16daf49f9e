/*
 * Waits for the core controller to stop running and then starts the core again on the main thread.
 * It polls every 50 ms for up to 60 polls, about 3 s of delay. If the core is still running after
 * that, it logs a timeout and returns without starting it. restart launches this wait in a new
 * Default-dispatcher scope using the application context.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoreRestartWaiter(
    private val appContext: Context,
) {

    suspend fun waitForCore() {
        // Counts the 50 ms polls done so far; for example, after 60 polls the loop gives up.
        var remaining = 0
        while (true) {
            if (remaining >= 60) {
                AtrisSubscriptionManager.logger.log(6, "cloud.atris.vpn", "StartCore-Manager: Timed out waiting for core restart", null)
                return
            }
            if (!CoreServiceHolder.controller.isRunning) {
                // Extra pause after the core is seen stopped, before it is started.
                delay(120L)
                break
            }
            delay(50L)
            remaining++
        }
        withContext(Dispatchers.Main) {
            CoreServiceHolder.startCore(appContext)
        }
    }

    companion object {
        /** The restart path of the core service: waits off the main thread, then starts the core. */
        @JvmStatic
        fun restart(context: Context) {
            // Uses the application context, so the long wait holds no reference to the calling
            // screen.
            CoroutineScope(Dispatchers.Default).launch { CoreRestartWaiter(context.applicationContext).waitForCore() }
        }
    }
}
