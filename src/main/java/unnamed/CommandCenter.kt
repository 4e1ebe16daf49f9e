/*
 * Keeps the app in step with a remote command-center service. It sends release acknowledgements
 * once per version, acknowledges announcements, runs device commands fetched from the server and
 * reports each result, and schedules a periodic WorkManager job. A bootstrap response cached in
 * settings is the shared source for remote config, announcements and incidents. Config values are
 * clamped into range before use, and the polling interval is derived from them. Announcement and
 * incident dialogs open one at a time, tracked through a weak reference to the current dialog.
 * Impression counts, seen flags, pending flags and the installation id all live in settings.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import cloud.atris.vpn.R
import com.belvetec.ang.dto.AtrisAnnouncement
import com.belvetec.ang.dto.AtrisBootstrapResponse
import com.belvetec.ang.dto.AtrisCommandsResponse
import com.belvetec.ang.dto.AtrisDeviceCommand
import com.belvetec.ang.dto.AtrisRemoteConfigValues
import com.belvetec.ang.dto.AtrisServiceIncident
import com.belvetec.ang.handler.AtrisCommandCenterWorker
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

object CommandCenter {
    /**
     * Matches a canonical UUID with version digit 1–5 and variant digit 8, 9, a or b. It filters
     * delivery, command, subscription and incident ids from the server before they are acted on.
     */
    val deliveryIdPattern =
        Regex("""^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[1-5][0-9a-fA-F]{3}-[89abAB][0-9a-fA-F]{3}-[0-9a-fA-F]{12}$""")
    /**
     * Weak so the dialog does not keep its activity alive. showAnnouncementDialog opens nothing
     * while the dialog referenced here is still showing.
     */
    var activeDialog: WeakReference<AlertDialog?> = WeakReference(null)
    /**
     * Screen names an announcement's "screen" action may target. Any other value means the Open
     * button is not added.
     */
    val allowedScreens = setOf("servers", "billing", "account", "update")

    /**
     * Sends an "installed" acknowledgement once per version code. The flag keyed by version (e.g.
     * atris_release_installed_57) is set only after the server confirms, so a failed or
     * unconfirmed call is retried on a later call. Version codes below 1 are never reported.
     */
    fun reportInstall(context: Context) {
        val versionCode = AppInfo.versionCode(context)
        if (versionCode >= 1) {
            val key = (format(versionCode,"atris_release_installed_"))
            if (!AppSettings.preferences().getBoolean(key, false)){
                // Any exception, from creating the id or from the network call, is treated as not
                // acknowledged.
                val ok = runCatching {
                    var installationId = PreferenceStore.read("atris_installation_id")
                    if (installationId.isNullOrBlank()) {
                        installationId = UUID.randomUUID().toString()
                        PreferenceStore.write("atris_installation_id", installationId)
                    }
                    AtrisApi.postReleaseAck(installationId, null,
                        AppInfo.versionName(), versionCode, "installed").acknowledged
                }.getOrDefault(false)
                if (ok) {
                    AppSettings.put(key,true)
                }
            }
        }
    }

    /**
     * Runs the repository call on the IO dispatcher and returns any exception as a failed Result
     * instead of throwing it.
     */
    suspend fun fetchAccountStatus(context: Context): Result<Any?> {
        return withContext(Dispatchers.IO) {
            runCatching { AtrisRepository.fetchAccountStatus(context) }
        }
    }

    /**
     * Follows the same once-per-version pattern as reportInstall, but for the release the
     * bootstrap advertises. It is keyed by that release's version code and sends its id with
     * status "checked". A response without a release does nothing.
     */
    fun reportReleaseChecked(response: AtrisBootstrapResponse) {
        val release = (response.release)
        if (release != null && (release.versionCode) >= 1) {
            val key = (format(release.versionCode,"atris_release_checked_"))
            if (!AppSettings.preferences().getBoolean(key, false)){
                val ok = runCatching {
                    var installationId = PreferenceStore.read("atris_installation_id")
                    if (installationId.isNullOrBlank()) {
                        installationId = UUID.randomUUID().toString()
                        PreferenceStore.write("atris_installation_id", installationId)
                    }
                    AtrisApi.postReleaseAck(installationId, release.id,
                        release.versionName, release.versionCode, "checked").acknowledged
                }.getOrDefault(false)
                if (ok) {
                    AppSettings.put(key,true)
                }
            }
        }
    }

    /**
     * Resends acknowledgements for announcements that have a valid delivery id and either at least
     * one recorded impression or a pending flag left by an earlier failed acknowledgement.
     * acknowledgeAnnouncement then rewrites the pending flag from the new outcome.
     */
    fun dispatchAnnouncements(response: AtrisBootstrapResponse, token: String, subscriptionId: String?) {
        // Acknowledge announcements that were shown or whose acknowledgement is still pending
        for (announcement in (response.announcements)) {
            val deliveryId = announcement.deliveryId?.takeIf { deliveryIdPattern.matches(it) } ?: continue
            val impressionsKey = (joinKey("atris_announcement_impressions_", announcement.id))
            // Only whether the stored impression count is above zero matters here.
            val shown = if (AppSettings.preferences().getInt(0,impressionsKey) > 0) 1 else 0
            val pendingKey = "atris_message_ack_pending_" + deliveryId
            val ackPending = AppSettings.preferences().getBoolean(pendingKey, false)
            if (shown == 0 && !ackPending) continue
            acknowledgeAnnouncement(announcement, token, subscriptionId)
        }
    }

    /**
     * Fetches at most 20 commands and keeps those whose id is a valid UUID and whose subscription
     * id equals the caller's, ignoring case. If the caller's subscription id is not a valid UUID,
     * no command runs. Commands run in server order. An exception from the fetch itself propagates
     * to the caller.
     */
    fun processCommands(context: Context, token: String, subscriptionId: String) {
        val commands = AtrisApi.fetchWithFallback(AtrisCommandsResponse::class.java,"/api/mobile/commands",token,subscriptionId).commands
            .take(20)
            .let { if (!deliveryIdPattern.matches(subscriptionId)) emptyList()
            else it.filter { command ->
                deliveryIdPattern.matches(command.id) && command.subscriptionId.equals(
                    subscriptionId,
                    ignoreCase = true
                )
            } }
        for (command in commands) {
            // executeCommand reports failure by throwing, so a thrown error becomes the "failed"
            // status, the "command_failed" code and the exception class name in the
            // acknowledgement.
            val result = runCatching { executeCommand(context, command) }
            // A failed acknowledgement is swallowed so the remaining commands still run and
            // report.
            runCatching {
                AtrisApi.postCommandAck(
                    token,
                    subscriptionId,
                    command.id,
                    if (result.isSuccess) "acknowledged" else "failed",
                    result.getOrNull(),
                    if (result.exceptionOrNull() != null) "command_failed" else null,
                    result.exceptionOrNull()?.javaClass?.simpleName
                )
            }
        }
    }

    /**
     * Stores the pending flag as the inverse of the server's answer. It is true when the call
     * threw or was not acknowledged and false after success, so dispatchAnnouncements retries only
     * unconfirmed deliveries. A missing or invalid delivery id returns without touching settings.
     */
    fun acknowledgeAnnouncement(announcement: AtrisAnnouncement, token: String, subscriptionId: String?) {
        val pattern = deliveryIdPattern
        val deliveryId = (announcement.deliveryId)
            ?.takeIf { pattern.matches(it) }
            ?: return
        val acknowledged = runCatching { AtrisApi.postAnnouncementAck(token, subscriptionId, deliveryId).acknowledged }
            .getOrDefault(false)
        AppSettings.put("atris_message_ack_pending_" + deliveryId, !acknowledged)
    }

    /**
     * Returns the cached bootstrap only when both the response and its config values declare
     * schema version 1. A missing, undecodable or other-version cache yields null.
     */
    fun loadBootstrap(): AtrisBootstrapResponse? {
        val json = AppSettings.preferences().getString("atris_command_center_bootstrap_v1")
        if (json != null) {
            val response = JsonCodec.decode(json, AtrisBootstrapResponse::class.java)
            if (response != null && response.schemaVersion == 1
                && response.config.values.schemaVersion == 1) {
                return response
            }
        }
        return null
    }

    /**
     * Returns default values when there is no usable cached bootstrap. Otherwise it returns the
     * cached values with every polling and network field clamped.
     */
    fun getRemoteConfigValues(): AtrisRemoteConfigValues {
        var response = loadBootstrap()
        if (response != null) {
            var config = response.config
            if (config != null) {
                var values = config.values
                if (values != null) {
                    return (clampValues(values)) ?: AtrisRemoteConfigValues()
                }
            }
        }
        return AtrisRemoteConfigValues()
    }

    /**
     * Enqueues the worker under the unique name atris-command-center-v1, allowed to run only on a
     * connected network, and records the interval in settings. WorkManager runs periodic work at
     * most every 15 minutes, which matches the floor in pollingIntervalMinutes.
     */
    fun schedulePeriodicWork(context: Context, intervalMinutes: Long) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = PeriodicWorkRequest.Builder(AtrisCommandCenterWorker::class.java, intervalMinutes, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .build()
        val applicationContext = context.applicationContext
        DatabaseHelper.enqueuePeriodic(WorkManager.getInstance(applicationContext),"atris-command-center-v1",request)
        AppSettings.preferences().putLong(intervalMinutes, "atris_command_center_periodic_minutes")
    }

    /**
     * Maps a command type to an action and returns a short result string for the acknowledgement.
     * Every failure, including an unknown type or no login, is thrown as IllegalStateException
     * through error(). "refresh_servers" behaves exactly like "refresh_subscription" and succeeds
     * only when at least one subscription loaded.
     */
    fun executeCommand(context: Context, command: AtrisDeviceCommand): String? {
        when (command.type) {
            "refresh_subscription", "refresh_servers" -> {
                if (AtrisSubscriptionManager.isLoggedIn) {
                    return if ((AtrisSubscriptionManager.loadAtrisAccountSubscription().successCount) > 0) "subscription_refreshed"
                    else {
                        error("Subscription refresh failed")
                    }
                } else {
                    error("No active subscription")
                }
            }

            "refresh_account" -> {
                if (AtrisSubscriptionManager.isLoggedIn) {
                    AtrisSubscriptionManager.saveLoginResponse(AtrisApi.loginAccount(AtrisSubscriptionManager.getSavedSubscriptionUrl(),
                        PreferenceStore.read("atris_access_token"), PreferenceStore.read("atris_refresh_token"), AtrisSubscriptionManager.getInstallationId()))
                    return "account_refreshed"
                } else {
                    error("No active subscription")
                }
            }

            "logout" -> {
                // Stops the running service before the session data is cleared.
                V2RayServiceManager.stop(context)
                AtrisSubscriptionManager.logout()
                return "session_closed"
            }

            "clear_billing_cache" -> {
                // Uses the same lazily created installation id as the release acknowledgements.
                var installationId = PreferenceStore.read("atris_installation_id")
                if (installationId.isNullOrBlank()) {
                    installationId = UUID.randomUUID().toString()
                    PreferenceStore.write("atris_installation_id", installationId)
                }
                AtrisApi.clearBillingCache(installationId)
                return "billing_cache_cleared"
            }

            "check_update" -> {
                AtrisApi.fetchAppUpdate()
                return "update_checked"
            }

            "show_announcement" -> return "announcement_requested"
            else -> {
                error("Unsupported command")
            }
        }
    }

    fun isTrustedUrl(url: String): Boolean {
        val result = runCatching {
            val uri = Uri.parse(url)
            var trusted: Boolean
            if (uri.scheme == "https") {
                trusted = true
                if (!(uri.host == "app-host.example")) {
                    val host = uri.host
                    if (host == null || !host.endsWith(".app-host.example")) {
                        trusted = false
                    }
                }
            } else {
                trusted = false
            }
            trusted
        }
        return result.getOrDefault(false)
    }

    /**
     * Takes the shorter of the bootstrap period and, when commands are enabled, the commands
     * period, each clamped to 60–86400 s, then clamps the minutes to 15–1440. Example: bootstrap
     * 600 s and commands 90 s give 90 s, then (90+59)/60 = 2 minutes, raised to 15.
     */
    fun pollingIntervalMinutes(values: AtrisRemoteConfigValues): Long {
        var seconds = values.polling.bootstrapSeconds.coerceIn(60, 86400)
        if (values.features.commands) {
            seconds = minOf(seconds, values.polling.commandsSeconds.coerceIn(60, 86400))
        }
        // Round the interval up to whole minutes
        return ((seconds + 59L) / 60L).coerceIn(15L, 1440L)
    }

    /**
     * Returns a copy with bootstrap and commands polling at 60–86400 s, telemetry polling at
     * 300–86400 s, ping timeout at 500–15000 ms and ping concurrency at 1–12. Feature flags pass
     * through unchanged. The polling and network copies pass arguments by position, so they rely
     * on the parameter order of those copy functions.
     */
    fun clampValues(values: AtrisRemoteConfigValues): AtrisRemoteConfigValues {
        return values.copy(
            features = values.features.copy(
                telemetry = values.features.telemetry,
                commands = values.features.commands
            ),
            polling = values.polling.copy(
                values.polling.bootstrapSeconds.coerceIn(60, 86400),
                values.polling.commandsSeconds.coerceIn(60, 86400),
                values.polling.telemetrySeconds.coerceIn(300, 86400)
            ),
            network = values.network.copy(
                values.network.pingTimeoutMs.coerceIn(500, 15000),
                values.network.pingConcurrency.coerceIn(1, 12)
            )
        )
    }

    /**
     * Does nothing unless the incidents feature is on. It then shows the first incident that has a
     * valid UUID id, is not "resolved", has severity "major" or "critical" and has no seen flag in
     * settings. This method never writes the seen flag itself.
     */
    fun showIncidentDialog(
        activity: BaseActivity,
        response: AtrisBootstrapResponse
    ) {
        if (!response.config.values.features.incidents) {
            return
        }
        var incident: AtrisServiceIncident? = null
        for (candidate in (response.incidents)) {
            val id = candidate.id
            if (id == null
                || !deliveryIdPattern.matches(id)
                || candidate.status == "resolved"
                || !setOf("major", "critical").contains(candidate.severity)
            ) {
                continue
            }
            val seenKey = (joinKey("atris_incident_seen_", candidate.id))
            if (!AppSettings.preferences().getBoolean(seenKey, false)) {
                incident = candidate
                break
            }
        }
        if (incident == null) {
            return
        }
        // A missing language setting defaults to "fa". Persian prefers the Fa text with En as
        // fallback, and every other language does the reverse.
        val language = AppSettings.preferences().getString("pref_language", "fa")
        val persian = if (AppLanguage.of(language ?: "fa") == AppLanguage.PERSIAN) 1 else 0
        val titleFa: String
        titleFa = if (persian != 0) {
            var t = incident.titleFa
            if (t.isBlank()) {
                t = incident.titleEn
            }
            t
        } else {
            var t = incident.titleEn
            if (t.isBlank()) {
                t = incident.titleFa
            }
            t
        }
        val messageFa: String
        messageFa = if (persian != 0) {
            var m = incident.messageFa
            if (m.isBlank()) {
                m = incident.messageEn
            }
            m
        } else {
            var m = incident.messageEn
            if (m.isBlank()) {
                m = incident.messageFa
            }
            m
        }

        // Text that is blank in both languages shows nothing, leaving activeDialog unchanged.
        if (titleFa.isBlank() || messageFa.isBlank()) {
            return
        }
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(titleFa)
        builder.setMessage(messageFa)
        builder.setPositiveButton(R.string.atris_command_center_acknowledge, null)
        val dialog = builder.create()
        dialog.setOnShowListener(IncidentShowListener(incident))
        dialog.setOnDismissListener(DismissListener(dialog, 1))
        activeDialog = (WeakReference(dialog))
        dialog.show()
    }

    /**
     * Does nothing when the response is null or the dialog in activeDialog is still showing.
     * Otherwise it picks the first announcement with a valid UUID id whose impression count is
     * below its limit. The limit is maxImpressions clamped to 1–20, or 1 when absent, so
     * maxImpressions 50 allows 20 showings. With the feature off or no candidate, it falls back to
     * showIncidentDialog, so at most one dialog opens per call.
     */
    fun showAnnouncementDialog(
        activity: BaseActivity,
        response: AtrisBootstrapResponse?
    ) {
        if (response != null && ((activeDialog.get()).let { it == null || !it.isShowing })) {
            if (!response.config.values.features.announcements) {
                showIncidentDialog(activity, response)
                return
            }
            var announcement: AtrisAnnouncement? = null
            for (candidate in (response.announcements)) {
                val id = candidate.id
                if (id == null || !deliveryIdPattern.matches(id)) {
                    continue
                }
                val maxImpressions = candidate.maxImpressions
                val limit = if (maxImpressions != null) maxImpressions.toInt().coerceIn(1, 20) else 1
                val impressionsKey = (joinKey("atris_announcement_impressions_", candidate.id))
                if (AppSettings.preferences().getInt(0,impressionsKey) < limit) {
                    announcement = candidate
                    break
                }
            }
            if (announcement == null) {
                showIncidentDialog(activity, response)
                return
            }
            val language = AppSettings.preferences().getString("pref_language", "fa")
            val persian = if (AppLanguage.of(language ?: "fa") == AppLanguage.PERSIAN) 1 else 0
            val titleFa: String
            titleFa = if (persian != 0) {
                var t = announcement.titleFa
                if (t.isBlank()) {
                    t = announcement.titleEn
                }
                t
            } else {
                var t = announcement.titleEn
                if (t.isBlank()) {
                    t = announcement.titleFa
                }
                t
            }
            val bodyFa: String
            bodyFa = if (persian != 0) {
                var b = announcement.bodyFa
                if (b.isBlank()) {
                    b = announcement.bodyEn
                }
                b
            } else {
                var b = announcement.bodyEn
                if (b.isBlank()) {
                    b = announcement.bodyFa
                }
                b
            }
            // Ends here without trying the incident dialog, even though an incident may be
            // waiting.
            if (titleFa.isBlank() || bodyFa.isBlank()) {
                return
            }
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(titleFa)
            builder.setMessage(bodyFa)
            builder.setPositiveButton(R.string.atris_command_center_acknowledge, null)
            val action = announcement.action
            if (action != null) {
                val kind = action.kind
                val value = action.value
                // Decides whether the Open button appears: only for an allowed screen, any update
                // action, or a url accepted by isTrustedUrl. Unknown kinds and null urls get no
                // button.
                val allowed = when (kind) {
                    "screen" -> allowedScreens.contains(value)
                    "update" -> true
                    "url" -> value != null && isTrustedUrl(value)
                    else -> false
                }
                if (allowed) {
                    builder.setNeutralButton(
                        R.string.atris_command_center_open,
                        MultiActionClickListener(0, activity, action)
                    )
                }
            }
            val dialog = builder.create()
            dialog.setOnShowListener(AnnouncementShowListener(announcement, activity))
            dialog.setOnDismissListener(DismissListener(dialog, 0))
            activeDialog = (WeakReference(dialog))
            dialog.show()
        }
    }

    /** A settings key: the prefix, then the version code. */
    private fun format(versionCode: Int, prefix: String) = prefix + versionCode

    /** A settings key: the prefix, then the id. */
    private fun joinKey(prefix: String, id: String) = prefix + id
}
