package unnamed

import android.content.Context
import android.content.res.AssetManager
import androidx.lifecycle.lifecycleScope
import com.belvetec.ang.dto.AppInfo
import com.belvetec.ang.dto.SubscriptionUpdateResult
import com.belvetec.ang.dto.entities.SubscriptionCache
import com.belvetec.ang.ui.LogcatActivity
import com.belvetec.ang.ui.PerAppProxyActivity
import com.belvetec.ang.ui.UserAssetActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Copies the bundled geo files into the asset directory (see Utils.copyAssets). */
internal fun loadAssetsFrom(context: Context, assets: AssetManager) {
    Utils.copyAssets(context, assets)
}

/** The screen members' entries to their suspend bodies, run on the IO dispatcher. */
object ScreenTasks {
    @JvmStatic
    fun loadAssets(activity: UserAssetActivity) {
        activity.lifecycleScope.launch(Dispatchers.IO) { loadAssetsInBackground(activity) }
    }

    /** Downloads every user asset, first through the local proxy, then directly. */
    @JvmStatic
    fun downloadAssets(activity: UserAssetActivity) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            refreshGeoAssets(
                activity,
                Utils.proxyUsername().orEmpty(),
                Utils.proxyPassword().orEmpty(),
                Utils.instance.httpPort(),
            )
        }
    }

    /** Loads the installed apps, then hands them to the screen. */
    @JvmStatic
    fun loadApps(activity: PerAppProxyActivity) {
        activity.lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            val loader = InstalledAppsLoader(activity, null, 0) as suspend CoroutineScope.() -> Any?
            @Suppress("UNCHECKED_CAST")
            val apps = withContext(Dispatchers.IO, loader) as List<AppInfo>
            activity.onAppsLoaded(apps)
        }
    }

    /**
     * Updates every stored subscription, then reports the summed counts on the screen: the main
     * screen (SuspendTask case 10) or the subscription list (case 16).
     */
    @JvmStatic
    fun updateSubscriptions(activity: BaseActivity, reportCase: Int) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            val report = SuspendTask(updateAllSubscriptions(), activity, null, reportCase) as suspend CoroutineScope.() -> Any?
            withContext(Dispatchers.Main, report)
        }
    }

    private fun updateAllSubscriptions(): SubscriptionUpdateResult {
        var total = SubscriptionUpdateResult()
        for (id in SubscriptionListViewModel.KNOWN_IDS) {
            val item = AppSettings.decodeSubscription(id) ?: continue
            val result = SubscriptionUpdater.updateSubscription(SubscriptionCache(id, item))
            total = SubscriptionUpdateResult(
                total.configCount + result.configCount,
                total.successCount + result.successCount,
                total.failureCount + result.failureCount,
                total.skipCount + result.skipCount,
            )
        }
        return total
    }

    @JvmStatic
    fun readLogs(activity: LogcatActivity) {
        activity.lifecycleScope.launch(Dispatchers.IO) { activity.readLogcat() }
    }

    @JvmStatic
    fun shareLogs(activity: LogcatActivity) {
        activity.lifecycleScope.launch(Dispatchers.IO) { activity.shareLogcat() }
    }

    @JvmStatic
    fun clearLogs(activity: LogcatActivity) {
        activity.lifecycleScope.launch(Dispatchers.IO) { activity.clearLogcat() }
    }
}
