package unnamed

import cloud.atris.vpn.R
import com.belvetec.ang.ui.AtrisServersActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The servers screen's reload: the account's subscription is fetched again off the main thread
 * (as the command centre's refresh_servers does), then the list is rebuilt.
 */
class ServersReloadTask(private val activity: AtrisServersActivity) : CoroutineBody() {
    override suspend fun body(scope: CoroutineScope) {
        val outcome = runCatching {
            withContext(Dispatchers.IO) { AtrisSubscriptionManager.loadAtrisAccountSubscription() }
        }
        activity.getBinding().reloadButton.isEnabled = true
        activity.loadServers()
        // A thrown fetch and one that brought no success (SubscriptionUpdater catches its
        // IOException) fail alike.
        if ((outcome.getOrNull()?.successCount ?: 0) == 0) {
            ToastUtils.showInfoToastText(activity, activity.getString(R.string.atris_profile_sync_failed))
        }
    }
}
