/*
 * Keeps the signed-in subscription account and a list of saved subscription links in AccountStore
 * and AppSettings. It checks every link against the known SubscriptionProvider hosts before
 * storing it. Links pass through parseHttpsUri, findProvider and buildSubscriptionUrl, so each
 * stored URL is an https URL with a lowercased host and no port, query, fragment or trailing
 * slash. loginWithResponse, saveLoginResponse, logout and importBillingPurchases can each end in
 * saveSubscription, which keeps at most 20 records. The class also carries helpers that don't
 * touch account state: a WorkSpec migration step, a reflective worker factory, a cached log-level
 * gate, WebDAV backup helpers and byte-string builders. variant only changes onPostMigrate and
 * toString.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.belvetec.ang.dto.AtrisAccount
import com.belvetec.ang.dto.AtrisBillingResponse
import com.belvetec.ang.dto.AtrisLoginResponse
import com.belvetec.ang.dto.AtrisSavedSubscription
import com.belvetec.ang.dto.SubscriptionUpdateResult
import com.belvetec.ang.dto.entities.SubscriptionCache
import com.belvetec.ang.dto.entities.SubscriptionItem
import com.belvetec.ang.dto.entities.WebDavConfig
import com.belvetec.ang.handler.AtrisGuestProvisioningWorker
import java.lang.reflect.InvocationTargetException
import java.net.URI
import java.net.URL
import java.time.Instant
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The variant selects which of the shared behaviours an instance provides
class AtrisSubscriptionManager(@JvmField val variant: Int) {

    /**
     * Returns the canonical form of url, or null when it isn't a link of a known provider; no
     * provider key is passed, so any provider whose hosts contain the URL's host is accepted.
     */
    fun resolveSubscriptionUrl(url: String): String? {
        return buildSubscriptionUrl(url, null)
    }

    /**
     * Inserts or replaces the saved record for a link, keyed on canonical URL plus provider key,
     * and keeps the list capped at 20. An invalid link returns silently with nothing written. A
     * blank title or username keeps the existing record's value, and a purchase with a nonblank
     * title overwrites the title. Example: if the existing title is "Home", a link-sourced call
     * with title "X" keeps "Home", while a purchase call with "Plan A" stores "Plan A".
     */
    fun saveSubscription(
        subscriptionUrl: String?,
        title: String,
        serviceUsername: String,
        source: String = "link",
        subscriptionId: String? = null,
        providerKey: String?,
    ) {
        // The lock is this instance, so two calls on the same instance can't interleave their
        // read-modify-write of the stored list; the companion's callers all go through
        // ACCOUNT_MANAGER.
        synchronized(this) {
            val normalizedUrl = buildSubscriptionUrl(subscriptionUrl, providerKey) ?: return
            val provider = findProvider(normalizedUrl, providerKey) ?: return
            val existing = loadSavedSubscriptions().find {
                it.subscriptionUrl == normalizedUrl && it.providerKey == provider.key
            }
            // Once a record came from a purchase it stays a purchase, even when it is later saved
            // from a link.
            val sourceValue = if (existing?.source == "purchase" || source == "purchase") "purchase" else "link"
            val titleValue = if (source != "purchase" || title.isBlank()) {
                existing?.title?.takeUnless { it.isBlank() } ?: title
            } else {
                title
            }
            // Only a UUID replaces the stored id; a null or non-UUID argument keeps the existing
            // one.
            val subscriptionIdValue = subscriptionId?.takeIf { isUuid(it) } ?: existing?.subscriptionId
            val providerKeyValue = provider.key
            val serviceUsernameValue = if (serviceUsername.isBlank()) existing?.serviceUsername ?: "" else serviceUsername
            val record = AtrisSavedSubscription(
                normalizedUrl,
                subscriptionIdValue,
                providerKeyValue,
                titleValue,
                serviceUsernameValue,
                sourceValue,
                System.currentTimeMillis(),
            )

            // Re-reads the list and drops the old record for this URL and provider, so the new
            // record replaces it instead of duplicating it; take(20) then discards every entry
            // past the first 20.
            val filteredList = loadSavedSubscriptions().filterNot { it.subscriptionUrl == normalizedUrl && it.providerKey == provider.key }
            val list = ArrayList(filteredList)
            list.add(0, record)
            val finalList = list.take(20)
            AccountStore.putString("atris_saved_subscriptions", JsonCodec.toJson(finalList))
        }
    }

    /**
     * Validates the link and username first, throwing IllegalArgumentException before anything
     * changes. It then replaces the app subscription stored under the fixed id and fetches it
     * through SubscriptionUpdater. The account, link, tokens, provider key and logged-in flag are
     * written only when at least one update succeeded and produced at least one config. Otherwise
     * the new subscription item stays encoded but the login state is left as it was, and the
     * caller reads the outcome from the returned result.
     */
    fun loginWithResponse(response: AtrisLoginResponse): SubscriptionUpdateResult {
        val normalizedUrl = buildSubscriptionUrl(response.subscriptionUrl, response.providerKey)
            ?: throw IllegalArgumentException("Subscription provider is not supported.")
        val provider = findProvider(normalizedUrl, response.providerKey)
            ?: throw IllegalArgumentException("Subscription provider is not supported.")
        val providerKey = provider.key
        val username = response.primaryServiceUsername()
        if (username.isBlank()) {
            throw IllegalArgumentException("Subscription username is missing.")
        }

        // The account is stored with the response's primary service username rather than the
        // username inside the account object.
        val account = response.account.copy(username = username)

        AppSettings.removeSubscription("atris-account")

        val item = SubscriptionItem(
            remarks = "Nimbus VPN",
            url = normalizedUrl,
            enabled = true,
            autoUpdate = true,
            updateInterval = 360L,
            userAgent = "Nimbus/1.0.15 Android",
        )
        AppSettings.encodeSubscription("atris-account", item)

        val result = SubscriptionUpdater.updateSubscription(SubscriptionCache("atris-account", item))
        if (result.successCount > 0 && result.configCount > 0) {
            // Selects the first server of the freshly updated list; with none, the previous
            // selection stays.
            val serverId = AppSettings.decodeServerList("atris-account").firstOrNull()
            if (serverId != null) {
                AppSettings.setSelectServer(serverId)
            }

            AccountStore.putString("atris_account", JsonCodec.toJson(account))
            AccountStore.putString("atris_subscription_url", normalizedUrl)
            AccountStore.putString("atris_access_token", response.accessToken)
            AccountStore.putString("atris_refresh_token", response.refreshToken)
            val subscriptionId = response.subscriptionId
            AccountStore.putString(
                "atris_app_subscription_id",
                if (subscriptionId == null || !isUuid(subscriptionId)) null else subscriptionId
            )
            AccountStore.putString("atris_provider_key", providerKey)
            AppSettings.encodeSettings("atris_logged_in", true)
            saveSubscription(
                subscriptionUrl = normalizedUrl,
                title = account.displayName ?: account.username,
                serviceUsername = account.username,
                subscriptionId = response.subscriptionId,
                providerKey = providerKey,
            )
            AccountStore.putString("atris_pending_service_username", account.username.trim())

            // A pending auto-activation that points at the link just signed into is finished, so
            // it is cleared; both sides are compared in canonical form, so a differently cased or
            // slash-ended pending URL still matches.
            val pendingUrl = AccountStore.getString("atris_pending_auto_activation_url")
                ?.let { SubscriptionProvider.manager.resolveSubscriptionUrl(it) }
            if (pendingUrl == normalizedUrl) {
                AccountStore.putString("atris_pending_auto_activation_url", null)
            }
        }
        return result
    }

    /**
     * Moves the current link into the saved list before clearing, so it can be chosen again later.
     * It then wipes every login key, the app subscription entry and any pending auto-activation.
     * With no stored link nothing is saved, but the clearing still runs; a stored link that no
     * longer validates is dropped by saveSubscription without error.
     */
    fun logout() {
        val subscriptionUrl = getSubscriptionUrl()
        val account = loadAccount()
        if (!subscriptionUrl.isBlank()) {
            // The title falls back from display name to username, then to an empty title.
            val title = account?.displayName ?: account?.username ?: ""
            val username = account?.username ?: ""
            val subscriptionId = AccountStore.getString("atris_app_subscription_id")
                ?.trim()
                ?.takeIf { isUuid(it) }
            saveSubscription(
                subscriptionUrl = subscriptionUrl,
                title = title,
                serviceUsername = username,
                subscriptionId = subscriptionId,
                providerKey = getCurrentProvider()?.key,
            )
        }
        AppSettings.removeSubscription("atris-account")
        AppSettings.encodeSettings("atris_logged_in", false)
        AccountStore.putString("atris_account", null)
        AccountStore.putString("atris_subscription_url", null)
        AccountStore.putString("atris_access_token", null)
        AccountStore.putString("atris_refresh_token", null)
        AccountStore.putString("atris_app_subscription_id", null)
        AccountStore.putString("atris_provider_key", null)
        AccountStore.putString("atris_pending_auto_activation_url", null)
    }

    /** Sign-in with the backend's answer to a subscription link: loginWithResponse. */
    fun subscriptionResult(response: AtrisLoginResponse): SubscriptionUpdateResult = loginWithResponse(response)

    /**
     * Account refresh: asks the backend for the stored link's account and saves the answer. A 401
     * is thrown as HttpStatusException; the callers log out on it.
     */
    fun fetchAccount(): AtrisAccount? {
        // Sends the stored link, both tokens and the installation id; if saveLoginResponse throws
        // because the answer names a different provider, the stored account stays unchanged.
        saveLoginResponse(
            MobileApiClient.loginAccount(
                getSubscriptionUrl(),
                AccountStore.getString("atris_access_token"),
                AccountStore.getString("atris_refresh_token"),
                getInstallationId(),
            )
        )
        return loadAccount()
    }

    /**
     * Adjusts the WorkSpec table after a schema migration; the variant picks which adjustment
     * runs.
     */
    fun onPostMigrate(db: SqliteDatabaseWrapper) {
        when (variant) {
            24 -> {
                // This runs before the second update, which only targets rows whose
                // last_enqueue_time is 0, so the two statements touch separate rows.
                db.execSQL("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0")
                val values = ContentValues(1)
                // Rows never enqueued get the current time as their last enqueue time, passed as a
                // bound parameter.
                values.put("last_enqueue_time", System.currentTimeMillis())
                var index = 0
                val whereArgs = arrayOf<Any?>()
                if (values.size() != 0) {
                    val size = values.size()
                    val total = whereArgs.size + size
                    val bindArgs = arrayOfNulls<Any>(total)
                    // Builds "UPDATE ", the entry at index 3 of CONFLICT_VALUES, then "WorkSpec
                    // SET last_enqueue_time=?" and the WHERE text; bindArgs holds the one value,
                    // followed by the whereArgs, which are empty here.
                    val builder = StringBuilder("UPDATE ")
                    builder.append(SqliteDatabaseWrapper.CONFLICT_VALUES[3])
                    builder.append("WorkSpec SET ")
                    for (column in values.keySet()) {
                        // A comma goes before every column after the first.
                        builder.append(if (index > 0) "," else "")
                        builder.append(column)
                        bindArgs[index] = values.get(column)
                        builder.append("=?")
                        index++
                    }
                    for (i in size until total) {
                        bindArgs[i] = whereArgs[i - size]
                    }
                    if (!TextUtils.isEmpty("last_enqueue_time = 0 AND interval_duration <> 0 ")) {
                        builder.append(" WHERE last_enqueue_time = 0 AND interval_duration <> 0 ")
                    }
                    val statement = db.compileStatement(builder.toString())
                    SupportUtils.bindArgs(statement, bindArgs)
                    statement.statement.executeUpdateDelete()
                } else {
                    throw IllegalArgumentException("Empty values")
                }
            }
            else -> db.execSQL("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0")
        }
    }


    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Loads the worker class by name and calls its (Context, WorkerParameters) constructor
     * reflectively. A class that is missing, isn't a ListenableWorker or lacks that constructor is
     * logged with its name and the error is rethrown. An instance already marked used is rejected
     * with IllegalStateException, because each call has to hand out a fresh worker.
     */
    fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker {
        val workerClass = try {
            Class.forName(workerClassName).asSubclass(ListenableWorker::class.java)
        } catch (e: Throwable) {
            WorkLogger.get().error(WorkerFactorySupport.TAG, "Invalid class: $workerClassName", e)
            throw e
        }
        val worker = try {
            workerClass.getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(appContext, workerParameters)
        } catch (e: Throwable) {
            WorkLogger.get().error(WorkerFactorySupport.TAG, "Could not instantiate $workerClassName", e)
            throw e
        }
        if (worker.isUsed) {
            throw IllegalStateException(
                "WorkerFactory (${javaClass.name}) returned an instance of a ListenableWorker ($workerClassName)" +
                    " which has already been invoked. createWorker() must always return a new instance of a ListenableWorker."
            )
        }
        return worker
    }

    /**
     * EMPTY_OBJECT (variant 10) prints as {}; other variants keep the default class-and-hash form.
     */
    override fun toString(): String {
        return when (variant) {
            10 -> "{}"
            else -> super.toString()
        }
    }

    /**
     * Writes to logcat only when priority reaches the configured level. Example: the setting
     * "info" gives 4, so a priority 5 warning is written and a priority 3 debug message is
     * dropped; "off" gives Int.MAX_VALUE, so nothing is written. With a throwable, the Log method
     * matching the priority is chosen, so the stack trace is included.
     */
    fun log(priority: Int, tag: String, message: String, throwable: Throwable?) {
        var level = cachedLogLevel
        // The configured level is read once and cached for later calls
        if (level == Int.MIN_VALUE) {
            // Double-checked: the volatile field is re-read under the lock, so concurrent callers
            // on this instance parse the setting once.
            synchronized(this) {
                level = cachedLogLevel
                if (level == Int.MIN_VALUE) {
                    // If settings storage throws IllegalStateException, the default "warning" (5)
                    // is used.
                    val configured = try {
                        AppSettings.settingsStorage().getString("pref_core_loglevel", "warning")
                    } catch (e: IllegalStateException) {
                        "warning"
                    }
                    level = parseLogLevel(configured)
                    // Later changes to the preference aren't seen until cachedLogLevel is set back
                    // to Int.MIN_VALUE.
                    cachedLogLevel = level
                }
            }
        }
        if (priority >= level) {
            when {
                // Without a throwable the priority is passed straight through, so any value at or
                // above the level reaches Log.println.
                throwable == null -> Log.println(priority, tag, message)
                priority >= 6 -> Log.e(tag, message, throwable)
                priority == 5 -> Log.w(tag, message, throwable)
                priority == 4 -> Log.i(tag, message, throwable)
                priority == 3 -> Log.d(tag, message, throwable)
                else -> Log.v(tag, message, throwable)
            }
        }
    }

    companion object {
        /**
         * Shared instances, one per variant. Apart from toString and onPostMigrate, no method
         * reads variant, so the account and logging methods behave the same on each instance
         * except for the lock they hold.
         */
        @JvmField
        val VARIANT_2 = AtrisSubscriptionManager(2)

        @JvmField
        val ACCOUNT_MANAGER = AtrisSubscriptionManager(3)

        @JvmField
        val VARIANT_4 = AtrisSubscriptionManager(4)

        @JvmField
        val VARIANT_5 = AtrisSubscriptionManager(5)

        @JvmField
        val VARIANT_6 = AtrisSubscriptionManager(6)

        @JvmField
        val VARIANT_7 = AtrisSubscriptionManager(7)

        @JvmField
        val VARIANT_8 = AtrisSubscriptionManager(8)

        @JvmField
        val VARIANT_9 = AtrisSubscriptionManager(9)

        @JvmField
        val EMPTY_OBJECT = AtrisSubscriptionManager(10)

        @JvmField
        val VARIANT_11 = AtrisSubscriptionManager(11)

        @JvmField
        val LOGGER = AtrisSubscriptionManager(12)

        @JvmField
        val VARIANT_13 = AtrisSubscriptionManager(13)

        @JvmField
        val VARIANT_14 = AtrisSubscriptionManager(14)

        @JvmField
        val VARIANT_15 = AtrisSubscriptionManager(15)

        @JvmField
        val VARIANT_16 = AtrisSubscriptionManager(16)

        @JvmField
        val VARIANT_17 = AtrisSubscriptionManager(17)

        /**
         * WebDAV settings read by buildBackupPath and addAuthorizationHeader; while null, no
         * Authorization header is added and the backup path uses the default folder.
         */
        @JvmField
        var webDavConfig: WebDavConfig? = null

        /**
         * HTTP client for ensureRemoteDirs; while null, that method returns without sending
         * anything.
         */
        @JvmField
        var webDavHttpClient: HttpClient? = null

        /**
         * Int.MIN_VALUE means the log level hasn't been read yet; log fills it in, and every
         * instance shares it.
         */
        @Volatile
        @JvmField
        var cachedLogLevel = Int.MIN_VALUE

        // Other names of the account manager and of the logger.
        @JvmField
        val importer = ACCOUNT_MANAGER

        @JvmField
        val session = ACCOUNT_MANAGER

        @JvmField
        val logger = LOGGER

        @JvmField
        val INSTANCE = LOGGER

        /** The Bearer token of subscription requests: the installation id. */
        @JvmStatic
        fun token(): String = getInstallationId()

        @JvmStatic
        fun getAccount(): AtrisAccount? = loadAccount()

        @JvmStatic
        fun getAccountError(account: AtrisAccount): AccountBlockReason? = getBlockReason(account)

        @JvmStatic
        fun getSavedSubscriptionUrl(): String = getSubscriptionUrl()

        @JvmStatic
        fun enqueueProvisioningWork(context: Context, replaceExisting: Boolean) =
            enqueueGuestProvisioning(context, replaceExisting)

        @JvmStatic
        fun resolveSubscriptionUrl(manager: AtrisSubscriptionManager, url: String): String? =
            manager.resolveSubscriptionUrl(url)

        fun logout() = ACCOUNT_MANAGER.logout()

        /**
         * True only when the flag is set, the stored link and provider key still resolve to a
         * provider, and a stored account can be decoded; clearing any one of them reports signed
         * out.
         */
        @JvmStatic
        val isLoggedIn: Boolean
            get() = AppSettings.settingsStorage().getBoolean("atris_logged_in", false) &&
                getCurrentProvider() != null &&
                loadAccount() != null

        /**
         * Accepts only https links with the default port, no query or fragment and a path matching
         * PATH_REGEX, then picks the first provider listing the lowercased host. A null or blank
         * key leaves that host match as is, but a non-blank key must name a provider, and that
         * provider must be the host match. Example: a link on a host of provider P with P's key
         * gives P; the same link with another provider's key, or with an unknown key, gives null.
         */
        @JvmStatic
        fun findProvider(subscriptionUrl: String?, providerKey: String?): SubscriptionProvider? {
            val uri = parseHttpsUri(subscriptionUrl) ?: return null
            if (uri.port != -1 || uri.rawQuery != null || uri.rawFragment != null) return null
            if (!SubscriptionProvider.PATH_REGEX.matches(uri.rawPath.orEmpty())) return null

            // If two providers list the same host, the earlier entry wins.
            val matchedProvider = SubscriptionProvider.entries.firstOrNull { lowercaseHost(uri) in it.hosts }
                ?: return null
            val keyProvider = providerKey
                ?.takeIf { it.isNotBlank() }
                ?.let { findProviderByKey(it) }
            // A non-blank key has to name a known provider
            if (providerKey != null && !providerKey.isBlank() && keyProvider == null) return null
            return matchedProvider.takeIf { keyProvider == null || keyProvider == matchedProvider }
        }

        @JvmStatic
        fun findProviderByKey(providerKey: String?): SubscriptionProvider? {
            val normalizedKey = providerKey?.trim()?.lowercase(Locale.US) ?: ""
            return SubscriptionProvider.entries.firstOrNull { it.key == normalizedKey }
        }

        @JvmStatic
        fun getCurrentProvider(): SubscriptionProvider? {
            return findProvider(getSubscriptionUrl(), AccountStore.getString("atris_provider_key"))
        }

        @JvmStatic
        fun getSubscriptionUrl(): String {
            return AccountStore.getString("atris_subscription_url") ?: ""
        }

        @JvmStatic
        fun buildSubscriptionUrl(candidateUrl: String?, providerKey: String?): String? {
            if (findProvider(candidateUrl, providerKey) == null) return null
            val uri = parseHttpsUri(candidateUrl) ?: return null
            val path = uri.rawPath.removeSuffix("/")
            return "https://${lowercaseHost(uri)}$path"
        }

        @JvmStatic
        fun parseHttpsUri(url: String?): URI? {
            val candidate = url
                ?.trim()
                ?.takeIf { it.isNotEmpty() && it.length <= 2048 }
                ?: return null

            return runCatching { URI(candidate) }
                .getOrNull()
                ?.takeIf {
                    it.isAbsolute &&
                        it.scheme.equals("https", ignoreCase = true) &&
                        it.rawAuthority != null &&
                        it.host != null &&
                        it.rawUserInfo == null &&
                        it.rawPath?.startsWith('/') == true
                }
        }

        @JvmStatic
        fun lowercaseHost(uri: URI): String {
            return uri.host!!.lowercase(Locale.US)
        }

        @JvmStatic
        fun matchesProviderHost(subscriptionUrl: String?, provider: SubscriptionProvider): Boolean {
            val uri = parseHttpsUri(subscriptionUrl) ?: return false
            return uri.port == -1 && uri.rawQuery == null && uri.rawFragment == null &&
                lowercaseHost(uri) in provider.hosts
        }

        @JvmStatic
        fun loadAccount(): AtrisAccount? {
            val json = AccountStore.getString("atris_account") ?: return null
            return JsonCodec.fromJson(json, AtrisAccount::class.java)
        }

        @JvmStatic
        fun loadAtrisAccountSubscription(): SubscriptionUpdateResult {
            val item = AppSettings.decodeSubscription("atris-account")
                ?: return SubscriptionUpdateResult(0, 0, 1, 0)
            return SubscriptionUpdater.updateSubscription(SubscriptionCache("atris-account", item))
        }

        @JvmStatic
        fun loadSavedSubscriptions(): List<AtrisSavedSubscription> {
            val savedJson = AccountStore.getString("atris_saved_subscriptions") ?: ""
            if (savedJson.isBlank()) return emptyList()

            return JsonCodec.fromJson(savedJson, Array<AtrisSavedSubscription>::class.java)
                ?.mapNotNull { subscription ->
                    val normalizedUrl = buildSubscriptionUrl(subscription.subscriptionUrl, subscription.providerKey)
                    val provider = normalizedUrl
                        ?.let { findProvider(it, subscription.providerKey) }
                    if (normalizedUrl == null || provider == null) {
                        null
                    } else {
                        subscription.copy(
                            subscriptionUrl = normalizedUrl,
                            providerKey = provider.key,
                        )
                    }
                }
                ?.sortedWith(RecordComparator(1))
                ?: emptyList()
        }

        @JvmStatic
        fun getInstallationId(): String {
            return AccountStore.getString("atris_installation_id")?.takeIf { it.isNotBlank() }
                ?: UUID.randomUUID().toString().also { AccountStore.putString("atris_installation_id", it) }
        }

        @JvmStatic
        fun isUuid(value: String): Boolean {
            return runCatching { UUID.fromString(value) }.isSuccess
        }

        @JvmStatic
        fun saveLoginResponse(response: AtrisLoginResponse) {
            val providerKey = response.providerKey ?: getCurrentProvider()?.key
            val normalized = buildSubscriptionUrl(response.subscriptionUrl.trim().ifBlank { getSubscriptionUrl() }, providerKey)
                ?: throw IllegalArgumentException("Subscription provider changed unexpectedly.")
            val provider = findProvider(normalized, providerKey)
                ?: throw IllegalArgumentException("Subscription provider changed unexpectedly.")
            val resolvedKey = provider.key

            val currentProvider = getCurrentProvider()
            if (currentProvider != null && currentProvider != provider) {
                throw IllegalArgumentException("Subscription provider changed unexpectedly.")
            }

            val username = response.primaryServiceUsername()
            // With no service username, the account from the answer is stored unchanged.
            val account = if (username.isBlank()) response.account else response.account.copy(username = username)

            AccountStore.putString("atris_account", JsonCodec.toJson(account))

            // The saved list is updated only when a username is known; the subscription id falls
            // back to the stored one.
            if (!username.isBlank()) {
                AccountStore.putString("atris_pending_service_username", username.trim())
                val savedUrl = normalized.takeIf { findProvider(it, resolvedKey) != null }
                if (savedUrl != null) {
                    val title = account.displayName ?: username
                    val subscriptionId = response.subscriptionId
                        ?: AccountStore.getString("atris_app_subscription_id")
                            ?.trim()
                            ?.takeIf { isUuid(it) }
                    ACCOUNT_MANAGER.saveSubscription(
                        subscriptionUrl = savedUrl,
                        title = title,
                        serviceUsername = username,
                        subscriptionId = subscriptionId,
                        providerKey = resolvedKey,
                    )
                }
            }

            AccountStore.putString("atris_provider_key", resolvedKey)
            response.subscriptionId?.takeIf { isUuid(it) }?.let { sub ->
                AccountStore.putString("atris_app_subscription_id", sub)
            }
            val accessToken = response.accessToken
            val refreshToken = response.refreshToken
            accessToken?.let { token -> AccountStore.putString("atris_access_token", token) }
            refreshToken?.let { token -> AccountStore.putString("atris_refresh_token", token) }
        }

        @JvmStatic
        fun importBillingPurchases(response: AtrisBillingResponse): Int {
            val plans = response.plans.associateBy { it.id }
            // Captured before the loop below saves anything, so links added by this call still
            // count as new.
            val existingUrls = loadSavedSubscriptions().mapTo(LinkedHashSet()) { it.subscriptionUrl }
            val pendingCandidates = response.purchases
                .filter {
                    it.status.equals("approved", ignoreCase = true) &&
                        it.provisioningState.equals("completed", ignoreCase = true) &&
                        it.activationState.equals("ready", ignoreCase = true) &&
                        findProvider(it.subscriptionUrl, it.providerKey) != null
                }
                .mapNotNull { purchase -> buildSubscriptionUrl(purchase.subscriptionUrl, purchase.providerKey) }
                .filter { it !in existingUrls }
                .distinct()

            var imported = 0
            response.purchases
                .filter {
                    it.status.equals("approved", ignoreCase = true) &&
                        it.provisioningState.equals("completed", ignoreCase = true) &&
                        it.activationState.equals("ready", ignoreCase = true) &&
                        findProvider(it.subscriptionUrl, it.providerKey) != null
                }
                .forEach { purchase ->
                    val url = purchase.subscriptionUrl ?: return@forEach
                    // A purchase whose plan id has no plan gets an empty title, which keeps an
                    // existing record's title.
                    val plan = plans[purchase.planId]
                    ACCOUNT_MANAGER.saveSubscription(
                        subscriptionUrl = url,
                        title = plan?.title ?: "",
                        serviceUsername = purchase.primaryServiceUsername() ?: "",
                        source = "purchase",
                        providerKey = purchase.providerKey,
                    )
                    imported++
                }

            pendingCandidates.firstOrNull()
                ?.let { SubscriptionProvider.manager.resolveSubscriptionUrl(it) }
                ?.also { url ->
                    val pending = AccountStore.getString("atris_pending_auto_activation_url")
                    // An existing pending link that still resolves is kept; one that no longer
                    // resolves is overwritten.
                    if (pending?.let { SubscriptionProvider.manager.resolveSubscriptionUrl(it) } == null) {
                        AccountStore.putString("atris_pending_auto_activation_url", url)
                    }
                }

            return imported
        }

        @JvmStatic
        fun parseLogLevel(level: String?): Int {
            return when ((level ?: "warning").lowercase(Locale.US)) {
                "off", "none" -> Int.MAX_VALUE
                "info" -> 4
                "debug" -> 3
                "error" -> 6
                "verbose" -> 2
                "warn", "warning" -> 5
                else -> 5
            }
        }

        @JvmStatic
        fun enqueueGuestProvisioning(context: Context, replaceExisting: Boolean) {
            val request = OneTimeWorkRequest.Builder(AtrisGuestProvisioningWorker::class.java)
                .setInitialDelay(15L, TimeUnit.SECONDS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
            val policy = if (replaceExisting) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP
            WorkManager.getInstance(context.applicationContext)
                .enqueueUniqueWork("atris-guest-provisioning-v1", policy, request)
        }

        @JvmStatic
        fun buildBackupPath(): String {
            val base = webDavConfig?.baseUrl?.trimEnd('/') ?: ""
            val remoteDir = webDavConfig?.remoteBasePath?.trim('/')?.takeIf { it.isNotEmpty() } ?: "backups"
            val fileName = "backup_ng.zip".trimStart('/')
            val builder = if (remoteDir.isEmpty()) {
                StringBuilder().append(base)
            } else {
                StringBuilder().append(base).append("/").append(remoteDir)
            }
            return builder.append("/").append(fileName).toString()
        }

        @JvmStatic
        fun ensureRemoteDirs(url: String) {
            val logger = LOGGER
            try {
                val client = webDavHttpClient ?: return
                val parsed = URL(url)
                val segments = parsed.path.split("/").filter { it.isNotEmpty() }
                var current = ""
                for (segment in segments) {
                    current = "$current/$segment"
                    // The directory URL is rebuilt from protocol, host, port and the path prefix,
                    // so any query or fragment of the input isn't sent.
                    val dirUrl = URL(
                        parsed.protocol,
                        parsed.host,
                        if (parsed.port != -1) parsed.port else -1,
                        current
                    ).toString()
                    try {
                        val request = HttpRequestBuilder()
                        request.url(dirUrl)
                        request.method("MKCOL", null)
                        // Each request carries the Basic credentials from webDavConfig when a
                        // username is set.
                        addAuthorizationHeader(request)
                        HttpCall(client, HttpRequest(request), false).execute().use { response ->
                            val code = response.code
                            if (code != 201 && code != 405 && code != 409) {
                                logger.log(5, "example.nimbus.vpn", "WebDAV MKCOL $dirUrl returned $code", null)
                            }
                        }
                    } catch (e: Exception) {
                        // A failing segment is skipped; the next one is still attempted
                    }
                }
            } catch (e: Exception) {
                logger.log(6, "example.nimbus.vpn", "WebDAV ensureRemoteDirs error", e)
            }
        }

        @JvmStatic
        fun addAuthorizationHeader(builder: HttpRequestBuilder) {
            val username = webDavConfig?.username
            val password = webDavConfig?.password
            if (!username.isNullOrEmpty()) {
                builder.header("Authorization", CredentialUtils.basic(username, password ?: ""))
            }
        }

        @JvmStatic
        fun getBlockReason(account: AtrisAccount): AccountBlockReason? {
            val now = Instant.now().epochSecond
            val activeStatuses = setOf("active", "on_hold")
            val status = account.status.lowercase(Locale.ROOT)
            if (status !in activeStatuses) {
                return AccountBlockReason.INACTIVE
            }
            val dataLimit = account.dataLimit
            if (dataLimit != null && account.usedTraffic >= dataLimit) {
                return AccountBlockReason.DATA_EXHAUSTED
            }
            val expire = account.expire
            if (expire != null && expire <= now) {
                return AccountBlockReason.EXPIRED
            }
            return null
        }

        @JvmStatic
        fun bytesOf(bytes: ByteArray): ImmutableBytes {
            return ImmutableBytes(bytes.copyOfRange(0, bytes.size))
        }

        @JvmStatic
        fun decodeHex(hex: String): ImmutableBytes {
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }
            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                val high = CodecUtils.decodeHexDigit(hex[i * 2]) shl 4
                result[i] = (CodecUtils.decodeHexDigit(hex[i * 2 + 1]) + high).toByte()
            }
            return ImmutableBytes(result)
        }

        @JvmStatic
        fun encodeUtf8(text: String): ImmutableBytes {
            return ImmutableBytes(text.toByteArray(Charsets.UTF_8)).also { it.utf8 = text }
        }
    }
}
