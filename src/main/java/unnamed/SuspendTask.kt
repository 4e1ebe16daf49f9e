/*
 * Runs one of many small coroutine bodies, chosen by caseIndex, for several screens: promo
 * previews, subscription imports, receipt reading, announcement, telemetry and bootstrap syncs,
 * log sharing, asset copying, proxy-list download and routing-rule removal. The launcher calls
 * invoke with a scope and a continuation. invoke clones the task through create and runs
 * invokeSuspend once on the clone, so each run starts from fresh fields. Cases 13 and 14 do their
 * work first and then launch another task on the main dispatcher for the UI step. Cases 0, 3, 4
 * and 6 first read a persisted installation id, or create and store one.
 */
package unnamed

import android.app.Application
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri
import cloud.atris.vpn.R
import com.belvetec.ang.dto.AtrisAnnouncement
import com.belvetec.ang.dto.AtrisBootstrapResponse
import com.belvetec.ang.dto.AtrisLoginResponse
import com.belvetec.ang.dto.AtrisPlan
import com.belvetec.ang.dto.AtrisPromoPreviewResponse
import com.belvetec.ang.dto.AtrisRemoteConfig
import com.belvetec.ang.dto.AtrisTelemetryResponse
import com.belvetec.ang.dto.SubscriptionUpdateResult
import com.belvetec.ang.dto.UrlContentRequest
import com.belvetec.ang.ui.AtrisBillingActivity
import com.belvetec.ang.ui.AtrisLoginActivity
import com.belvetec.ang.ui.LogcatActivity
import com.belvetec.ang.ui.MainActivity
import com.belvetec.ang.ui.PerAppProxyActivity
import com.belvetec.ang.ui.RoutingEditActivity
import com.belvetec.ang.ui.SubSettingActivity
import com.belvetec.ang.ui.UserAssetActivity
import java.util.Collections
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref.IntRef
import unnamed.ContinuationLambda as SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * caseIndex selects the body in invokeSuspend. The types of input and payload depend on the case.
 * payload is a var because create puts the coroutine scope into it for some cases.
 */
class SuspendTask private constructor(
    val caseIndex: Int,
    val input: Any?,
    var payload: Any?,
    completion: Continuation<Unit>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Always builds case 1, with the config URL as input and the billing activity as payload.
     */
    constructor(configUrl: String, activity: AtrisBillingActivity, completion: Continuation<Unit>?) :
        this(1, configUrl, activity, completion)

    /**
     * Takes payload before input, the reverse of the primary constructor's order.
     */
    constructor(payload: Any?, input: Any?, completion: Continuation<Unit>?, caseIndex: Int) :
        this(caseIndex, input, payload, completion)

    /**
     * Leaves payload null. For the scope-receiving cases, create fills it in afterwards.
     */
    constructor(input: Any?, completion: Continuation<Unit>?, caseIndex: Int) :
        this(caseIndex, input, null, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutineScope = p1 as CoroutineScope
        val continuation = p2 as Continuation<Unit>
        return when (caseIndex) {
            // Cases 0, 2, 4 and 15 hand back whatever invokeSuspend returns, for example the promo
            // preview or the Result from case 4. Every other case discards it and returns Unit.
            0, 2, 4, 15 -> (this.create(continuation, coroutineScope) as SuspendTask).invokeSuspend(Unit)
            else -> {
                (this.create(continuation, coroutineScope) as SuspendTask).invokeSuspend(Unit)
                Unit
            }
        }
    }

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        val continuation = completion as Continuation<Unit>?
        return when (caseIndex) {
            // Case 1 is rebuilt from its own fields, so it keeps the URL and activity and ignores
            // the scope.
            1 -> SuspendTask(input as String, payload as AtrisBillingActivity, continuation)
            // these variants receive the coroutine scope as their payload
            4, 6, 7, 13, 14, 15 -> {
                val task = SuspendTask(input, continuation, caseIndex)
                task.payload = value
                task
            }
            else -> SuspendTask(payload, input, continuation, caseIndex)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            0 -> {
                CoroutineSupport.throwOnFailure(result)
                val planId = (payload as AtrisPlan).id
                val promoCode = input as String
                val store = KeyValueStore.instance
                // An installation id that is missing or blank is replaced with a random UUID and
                // stored, so later requests reuse the same id.
                var installationId = store.get("atris_installation_id")
                if (installationId == null || installationId.isBlank()) {
                    installationId = UUID.randomUUID().toString()
                    store.put("atris_installation_id", installationId)
                }
                val body = mapOf(
                    "planId" to planId,
                    "promoCode" to promoCode.trim().uppercase(Locale.US),
                )
                // Only the promo part of the preview response is returned, and invoke passes it on
                // to the caller.
                return AtrisApiClient.postForGuest(
                    AtrisPromoPreviewResponse::class.java,
                    "/api/mobile/guest-promos",
                    JsonCodec.encoder.toJson(body),
                    installationId,
                ).promo
            }
            1 -> {
                CoroutineSupport.throwOnFailure(result)
                val configUrl = input as String
                val update = AtrisSubscriptionManager.importer.subscriptionResult(
                    AtrisApiClient.fetchSubscription(configUrl, AtrisSubscriptionManager.token()),
                )
                // Zero successes or zero configs both count as failure: error() throws with the
                // message, so the caller sees the task fail.
                return if (update.successCount == 0 || update.configCount == 0) {
                    val message = (payload as AtrisBillingActivity).getString(R.string.atris_no_valid_servers)
                    error(message)
                    null
                } else {
                    Unit
                }
            }
            2 -> {
                CoroutineSupport.throwOnFailure(result)
                // The read runs inside this coroutine, and invoke returns the bytes to the caller.
                return AtrisBillingActivity.readReceiptBytes(payload as AtrisBillingActivity, input as Uri)
            }
            3 -> {
                CoroutineSupport.throwOnFailure(result)
                val announcement = payload as AtrisAnnouncement
                val store = KeyValueStore.instance
                var installationId = store.get("atris_installation_id")
                if (installationId == null || installationId.isBlank()) {
                    installationId = UUID.randomUUID().toString()
                    store.put("atris_installation_id", installationId)
                }
                // input may be null here; it is passed through as the last argument.
                AtrisCommandCenter.reportAnnouncement(announcement, installationId, input as String?)
                return Unit
            }
            4 -> {
                CoroutineSupport.throwOnFailure(result)
                val context = input as Context
                // runCatching collects any failure in the whole sync into the Result instead of
                // throwing, so a failed sync does not cancel the caller.
                val outcome = runCatching {
                    val store = KeyValueStore.instance
                    var installationId = store.get("atris_installation_id")
                    if (installationId == null || installationId.isBlank()) {
                        installationId = UUID.randomUUID().toString()
                        store.put("atris_installation_id", installationId)
                    }
                    // only a well-formed UUID is sent as subscription id
                    val subscriptionId = store.get("atris_app_subscription_id")
                        ?.trim()
                        ?.takeIf { runCatching { UUID.fromString(it) }.isSuccess }
                    // The subscription id is sent only when it is stored and parses as a UUID.
                    // Otherwise null goes in its place.
                    val response = AtrisApiClient.getWithSubscription(
                        AtrisBootstrapResponse::class.java,
                        "/api/mobile/bootstrap",
                        installationId,
                        subscriptionId,
                    )
                    // Both the response and its config must declare schema version 1. Any other
                    // version aborts the sync before anything is stored or applied.
                    if (response.schemaVersion != 1 || response.config.values.schemaVersion != 1) {
                        throw IllegalArgumentException("Unsupported command-center schema")
                    }
                    val config: AtrisRemoteConfig = response.config
                    // The stored and published copy has sanitized values and keeps at most the
                    // first 20 announcements and the first 20 incidents.
                    val bootstrap = response.copy(
                        config = config.copy(values = AtrisCommandCenter.sanitizeValues(response.config.values)),
                        announcements = response.announcements.take(20),
                        incidents = response.incidents.take(20),
                    )
                    AppSettings.encodeSettings("atris_command_center_bootstrap_v1", JsonCodec.encoder.toJson(bootstrap))
                    val periodicMinutes = AtrisCommandCenter.periodicMinutes(bootstrap.config.values)
                    // The periodic sync is rescheduled only when the interval differs from the
                    // stored one, so an unchanged config does not reschedule it.
                    if (AppSettings.settingsStorage().decodeLong("atris_command_center_periodic_minutes") != periodicMinutes) {
                        AtrisCommandCenter.schedulePeriodicSync(context, periodicMinutes)
                    }
                    AtrisCommandCenter.applyConfig(context)
                    AtrisCommandCenter.publishBootstrap(bootstrap)
                    AtrisCommandCenter.reportBootstrap(bootstrap, installationId, subscriptionId)
                    // Commands are processed only when the commands feature is on and a valid
                    // subscription id was found.
                    if (bootstrap.config.values.features.commands && subscriptionId != null) {
                        AtrisCommandCenter.processCommands(context, installationId, subscriptionId)
                    }
                    bootstrap
                }
                val error = outcome.exceptionOrNull()
                if (error != null) {
                    // Only the exception's class name is logged, not its message.
                    AtrisSubscriptionManager.logger.log(
                        5,
                        "com.nimbus.vpn",
                        "Nimbus command-center sync failed: " + error.javaClass.simpleName,
                        null,
                    )
                }
                // Returns the Result itself, either success with the trimmed bootstrap or failure
                // with its exception.
                return outcome
            }
            5 -> {
                CoroutineSupport.throwOnFailure(result)
                // The login call runs here, and its response goes straight into the subscription
                // importer.
                val response = (payload as LoginCall).execute() as AtrisLoginResponse
                val update = AtrisSubscriptionManager.importer.subscriptionResult(response)
                // As in case 1, zero successes or zero configs make error() throw with the
                // localized message.
                return if (update.successCount == 0 || update.configCount == 0) {
                    val message = (input as AtrisLoginActivity).getString(R.string.atris_no_valid_servers)
                    error(message)
                    null
                } else {
                    Unit
                }
            }
            6 -> {
                CoroutineSupport.throwOnFailure(result)
                val samples = input as List<Any?>
                val outcome = runCatching {
                    val store = KeyValueStore.instance
                    var installationId = store.get("atris_installation_id")
                    if (installationId == null || installationId.isBlank()) {
                        installationId = UUID.randomUUID().toString()
                        store.put("atris_installation_id", installationId)
                    }
                    // At most the first 50 samples are sent, wrapped in a single-key map under
                    // "samples".
                    val body = Collections.singletonMap("samples", samples.take(50))
                    AtrisApiClient.postWithSubscription(
                        "/api/mobile/telemetry",
                        JsonCodec.encoder.toJson(body),
                        AtrisTelemetryResponse::class.java,
                        installationId,
                        null,
                    )
                }
                val error = outcome.exceptionOrNull()
                if (error != null) {
                    // put the samples back so they are retried, keeping at most 40 pending
                    val pending = QualityReporter.pendingSamples
                    // Locks the shared queue while the samples are put back at its front. The
                    // queue stays at most 40 entries after a failure. For example, with 30 pending
                    // and 50 samples, room is 10 and the last 10 samples are added. With 45
                    // pending, room goes negative and nothing is added.
                    synchronized(pending) {
                        val room = 40 - pending.size
                        pending.addAll(0, samples.takeLast(if (room < 0) 0 else room))
                    }
                    AtrisSubscriptionManager.logger.log(
                        5,
                        "com.nimbus.vpn",
                        "Nimbus quality sample upload failed: " + error.javaClass.simpleName,
                        null,
                    )
                }
                return Unit
            }
            8 -> {
                CoroutineSupport.throwOnFailure(result)
                // Builds a plain-text share of the log file. The URI is attached as both the
                // stream and the clip data, and the title serves as subject and title.
                val intent = Intent("android.intent.action.SEND")
                val share = input as Pair<Uri, String>
                val activity: Context = payload as LogcatActivity
                intent.setType("text/plain")
                val stream = share.first
                intent.putExtra("android.intent.extra.STREAM", stream)
                val title = share.second
                intent.putExtra("android.intent.extra.SUBJECT", title)
                intent.putExtra("android.intent.extra.TITLE", title)
                intent.addFlags(1)
                intent.setClipData(ClipData.newUri(activity.contentResolver, title, stream))
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.logcat_share)))
                return Unit
            }
            9 -> {
                CoroutineSupport.throwOnFailure(result)
                val activity = payload as LogcatActivity
                val error = input as Exception
                // Falls back to toString when the exception has no localized message.
                ToastHelper.toast(activity, error.localizedMessage ?: error.toString())
                return Unit
            }
            10 -> {
                val activity = input as MainActivity
                CoroutineSupport.throwOnFailure(result)
                val update = payload as SubscriptionUpdateResult
                // Picks one of three toasts. A total of zero means no subscription was processed.
                // Successes with no failures or skips show only the config count. Anything else
                // shows the full summary; for example, 2 successes and 1 failure show configs, 2,
                // 1 and 0.
                if (update.successCount + update.failureCount + update.skipCount == 0) {
                    ToastHelper.toastResource(activity, R.string.title_update_subscription_no_subscription)
                } else if (update.successCount > 0 && update.failureCount + update.skipCount == 0) {
                    val message = activity.getString(R.string.title_update_config_count, update.configCount)
                    ToastHelper.toast(activity, message)
                } else {
                    val message = activity.getString(
                        R.string.title_update_subscription_result,
                        update.configCount,
                        update.successCount,
                        update.failureCount,
                        update.skipCount,
                    )
                    ToastHelper.toast(activity, message)
                }
                // The server list and connection are reloaded only when at least one config was
                // imported. The loading indicator is hidden in every case.
                if (update.configCount > 0) {
                    activity.mainViewModel.reloadServerList()
                    activity.reloadConnection(false)
                }
                activity.hideLoading()
                return Unit
            }
            11 -> {
                CoroutineSupport.throwOnFailure(result)
                // Copies assets into the application obtained from the view model, using the asset
                // manager passed as input.
                val application: Application = (payload as AppViewModel).application
                Utils.copyAssets(application, input as AssetManager)
                return Unit
            }
            12 -> {
                CoroutineSupport.throwOnFailure(result)
                val activity = payload as PerAppProxyActivity
                // Reads the text that case 13 stored in the shared ObjectRef. Case 13 always
                // leaves a String there.
                val content = (input as ObjectRef).element as String
                activity.applyProxyAppList(content, true)
                ToastHelper.toastSuccess(activity, R.string.toast_success)
                activity.hideLoading()
                return Unit
            }
            13 -> {
                val scope = payload as CoroutineScope
                CoroutineSupport.throwOnFailure(result)
                val proxyList = ObjectRef()
                // The first attempt fetches the list directly, with a timeout of 5000.
                val content: CharSequence? = HttpUtil.getUrlContent(
                    UrlContentRequest(
                        "https://raw.githubusercontent.com/sample-user/androidpackagenamelist/master/proxy.txt",
                        5000,
                    ),
                )
                proxyList.element = content
                // A null or empty first result triggers one retry through the local HTTP port,
                // using the proxy credentials.
                if (content == null || content.length == 0) {
                    // retry through the local proxy
                    val utils = Utils.instance
                    val username = Utils.proxyUsername()
                    val password = Utils.proxyPassword()
                    val httpPort = utils.httpPort()
                    val retried = HttpUtil.getUrlContent(
                        UrlContentRequest(
                            "https://raw.githubusercontent.com/sample-user/androidpackagenamelist/master/proxy.txt",
                            5000,
                            httpPort,
                            username,
                            password,
                        ),
                    )
                    // A failed retry stores an empty string, so case 12 never reads null.
                    proxyList.element = retried ?: ""
                }
                // The UI step runs as case 12 on the main dispatcher and is launched in the scope
                // passed as payload.
                CoroutineBuilders.launch(
                    scope,
                    MainDispatcherHolder.dispatcher,
                    null,
                    SuspendTask(input as PerAppProxyActivity, proxyList, null, 12),
                    2,
                )
                return Unit
            }
            14 -> {
                val scope = payload as CoroutineScope
                CoroutineSupport.throwOnFailure(result)
                val activity = input as RoutingEditActivity
                val position = activity.editPosition()
                // A negative edit position means there is nothing to delete. An empty or missing
                // ruleset list is also left alone.
                if (position >= 0) {
                    val rulesets = AppSettings.decodeRoutingRulesets()
                    if (rulesets != null && !rulesets.isEmpty()) {
                        rulesets.removeAt(position)
                        AppSettings.encodeRoutingRulesets(rulesets)
                    }
                }
                // After the deletion, case 6 of ActivityTask takes over on the main dispatcher for
                // the activity.
                CoroutineBuilders.launch(
                    scope,
                    MainDispatcherHolder.dispatcher,
                    null,
                    ActivityTask(activity, null, 6),
                    2,
                )
                return Unit
            }
            16 -> {
                val activity = input as SubSettingActivity
                CoroutineSupport.throwOnFailure(result)
                val update = payload as SubscriptionUpdateResult
                if (update.successCount + update.failureCount + update.skipCount == 0) {
                    ToastHelper.toastResource(activity, R.string.title_update_subscription_no_subscription)
                } else if (update.successCount > 0 && update.failureCount + update.skipCount == 0) {
                    val message = activity.getString(R.string.title_update_config_count, update.configCount)
                    ToastHelper.toast(activity, message)
                } else {
                    val message = activity.getString(
                        R.string.title_update_subscription_result,
                        update.configCount,
                        update.successCount,
                        update.failureCount,
                        update.skipCount,
                    )
                    ToastHelper.toast(activity, message)
                }
                activity.hideLoading()
                activity.refreshData()
                return Unit
            }
            else -> {
                CoroutineSupport.throwOnFailure(result)
                // The fallback body. The IntRef holds the number of imported configs, and any
                // count of zero or less shows the failure toast.
                val count = (payload as IntRef).element
                val activity = input as UserAssetActivity
                if (count > 0) {
                    val message = activity.getString(R.string.title_update_config_count, count)
                    ToastHelper.toast(activity, message)
                } else {
                    val message = activity.getString(R.string.toast_failure)
                    ToastHelper.toast(activity, message)
                }
                activity.refreshData()
                activity.hideLoading()
                return Unit
            }
        }
    }
}
