package unnamed

import com.belvetec.ang.dto.SubscriptionUpdateResult
import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.dto.entities.SubscriptionCache
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Updates a subscription's servers: fetches the link's content with the item's user agent,
 * decodes it (base64, or plain text), parses each share link with the parser its scheme names
 * and stores the profiles under the subscription. The stored servers are replaced only when the
 * content gave at least one; otherwise they are left as they were.
 */
object SubscriptionUpdater {
    /** Each share-link scheme with its parser (ValueProvider2 kind 1). */
    @Suppress("UNCHECKED_CAST")
    private val parsers by lazy { ValueProvider2(1).invoke() as Map<String, (String) -> ProfileItem?> }

    private val client: OkHttpClientHolder by lazy {
        val settings = OkHttpClientBuilder()
        settings.connectTimeout(12L, TimeUnit.SECONDS)
        settings.readTimeout(45L, TimeUnit.SECONDS)
        settings.callTimeoutSeconds(50L)
        OkHttpClientHolder(settings)
    }

    @JvmStatic
    fun updateSubscription(subscription: SubscriptionCache): SubscriptionUpdateResult {
        val item = subscription.item
        if (!item.enabled || item.url.isBlank()) {
            return SubscriptionUpdateResult(0, 0, 0, 1)
        }
        val content = try {
            fetch(item.url, item.userAgent)
        } catch (e: IOException) {
            return SubscriptionUpdateResult(0, 0, 1, 0)
        }
        val profiles = parseContent(content)
        if (profiles.isEmpty()) {
            return SubscriptionUpdateResult(0, 0, 1, 0)
        }
        store(subscription, profiles)
        return SubscriptionUpdateResult(profiles.size, 1, 0, 0)
    }

    fun fetch(url: String, userAgent: String?): String {
        val request = HttpRequestBuilder()
        request.url(url)
        request.header("User-Agent", userAgent?.takeIf { it.isNotBlank() } ?: "Nimbus/1.0.15 Android")
        request.get()
        HttpCall(client, HttpRequest(request), false).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Subscription request failed (" + response.code + ")")
            return response.body?.string() ?: ""
        }
    }

    /** The profiles of every line that a parser reads; base64 content is decoded first. */
    fun parseContent(content: String): List<ProfileItem> {
        val text = if (content.contains("://")) content else ShareLinks.decodeBase64(content) ?: content
        return text.lines().mapNotNull { line ->
            val link = line.trim()
            val parser = parsers.entries.firstOrNull { link.startsWith(it.key, ignoreCase = true) }?.value
            parser?.let { runCatching { it(link) }.getOrNull() }
        }
    }

    private fun store(subscription: SubscriptionCache, profiles: List<ProfileItem>) {
        val subscriptionId = subscription.id
        // A server that comes back unchanged keeps its id, so a selected server stays selected.
        val previous = AppSettings.decodeServerList(subscriptionId)
            .mapNotNull { guid -> AppSettings.decodeServerConfig(guid)?.let { it to guid } }
            .toMap(HashMap())
        AppSettings.removeSubscription(subscriptionId)
        AppSettings.encodeSubscription(subscriptionId, subscription.item)
        val ids = ArrayList<String>()
        for (profile in profiles) {
            profile.subscriptionId = subscriptionId
            val guid = previous.remove(profile) ?: UUID.randomUUID().toString().replace("-", "")
            AppSettings.encodeServerConfig(guid, profile)
            ids.add(guid)
        }
        AppSettings.encodeServerList(subscriptionId, ids)
    }
}
