/*
 * Downloads every cached asset URL into the activity's asset directory and reports how many
 * succeeded and which failed, with the summary shown on the main thread. Each file is written
 * under a "_temp" name and renamed to its final name only after a download succeeds. A separate
 * helper lets several flow collectors feed one channel, tagging each value with its flow's index,
 * and has the last collector to finish close that channel.
 */
package unnamed

import com.belvetec.ang.dto.UrlContentRequest
import com.belvetec.ang.ui.UserAssetActivity
import kotlin.collections.IndexedValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * The counter must start at the number of collectors sharing the channel; the finally block also
 * runs on cancellation or failure, so the count still reaches zero.
 */
internal suspend fun runFetcherAt(
    fetchers: Array<out Flow<Any?>>,
    index: Int,
    counter: AtomicInteger,
    completion: SendChannel<IndexedValue<Any?>>
) {
    try {
        fetchers[index].collect { value ->
            completion.send(IndexedValue(index, value))
        }
    } finally {
        // The last finished collector closes the shared channel
        if (counter.decrementAndGet() == 0) {
            completion.close(null)
        }
    }
}

internal suspend fun refreshGeoAssets(
    activity: UserAssetActivity,
    userAgent: String,
    referer: String,
    retry: Int
) {
    val assetUrls = activity.viewModel.assetCaches.toList()
    val destDir = activity.assetDir
    var downloaded = 0
    val failedNames = mutableListOf<String>()
    // The given value is tried first, then 0
    val retries = if (retry == 0) listOf(0) else listOf(retry, 0)

    assetUrls.forEach { item ->
        val url = item.assetUrl
        // any stops at the first attempt that returns true, so for retry 3 the list [3, 0] makes a
        // second request only if the first one fails or throws.
        val fetched = retries.any { requestRetry ->
            val tempName = File(destDir, url.remarks + "_temp")
            val target = File(destDir, url.remarks)
            try {
                if (HttpUtil.downloadToFile(
                        UrlContentRequest(url.url, 15000, requestRetry, userAgent, referer),
                        tempName
                    )
                ) {
                    tempName.renameTo(target)
                    downloaded++
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                AppLogger.log(6, "com.example.vpn", "Failed to download geo file: ${url.remarks}", e)
                false
            }
        }
        // An asset counts as failed only after every attempt in retries has failed.
        if (!fetched) {
            failedNames.add(url.remarks)
        }
    }
    val result = GeoDownloadResult(failedNames, downloaded, failedNames.size)
    // The summary goes to the activity's UI, so it is delivered on the main dispatcher.
    withContext(Dispatchers.Main) {
        activity.showGeoDownloadResult(result)
    }
}
