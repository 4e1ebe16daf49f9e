/*
 * Runs one of two background checks for a screen, chosen by kind: 0 loads billing data for the
 * billing screen, and 1 checks the connection for the home screen. Each path does its loading on
 * the IO dispatcher inside runCatching. It then clears the screen's busy state and renders either
 * the result or the error. On the home path, the outcome decides whether to connect, show a
 * notice, show a block reason, or go through the permission and start flow. A 401 failure logs the
 * session out and calls connect again.
 */
package unnamed

import android.content.Intent
import android.net.VpnService
import cloud.atris.vpn.R
import com.belvetec.ang.dto.AtrisBillingResponse
import com.belvetec.ang.ui.AtrisBillingActivity
import com.belvetec.ang.ui.AtrisHomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.Serializable
import kotlin.coroutines.Continuation

class ActivityCheckJob(
    private val kind: Int,
    private val target: Any?,
    private val useCoreService: Boolean,
    private val result: Any? = null,
) : suspend (CoroutineScope) -> Any? {

    /** The form the screens launch: the target first and the kind last (the completion is unused). */
    constructor(target: Any?, useCoreService: Boolean, completion: Continuation<*>?, kind: Int) :
        this(kind, target, useCoreService)

    /**
     * Delegates to run, so an instance can be passed wherever a suspend block with a
     * CoroutineScope receiver is expected, such as launch.
     */
    override suspend fun invoke(p1: CoroutineScope): Any? = run()

    suspend fun run(): Any? {
        return when (this.kind) {
            // The target must be the activity type matching kind, or the cast throws; any other
            // kind returns null without doing anything.
            0 -> runBilling(this.target as AtrisBillingActivity)
            1 -> runHome(this.target as AtrisHomeActivity)
            else -> null
        }
    }

    private suspend fun runBilling(activity: AtrisBillingActivity) {
        // Any throwable from the loader ends up in result, so the screen always gets exactly one
        // of the success or the error rendering.
        val result = runCatching<AtrisBillingResponse> {
            withContext(Dispatchers.IO) { loadBillingResponse(useCoreService) }
        }
        // Cleared before either branch so the screen leaves its submitting state whatever the
        // outcome.
        activity.setSubmitting(false)
        result.onSuccess {
            // Purchases are imported into the manager before anything is rendered, and
            // openReadySubscription runs last with the same purchase list.
            AtrisSubscriptionManager.importBillingPurchases(it)
            AtrisBillingActivity.renderPlans(activity, it.plans)
            activity.bindPaymentCard(it.paymentCard)
            AtrisBillingActivity.renderPurchases(activity, it.purchases)
            AtrisBillingActivity.openReadySubscription(activity, it.purchases)
        }.onFailure {
            AtrisBillingActivity.showErrorMessage(activity, it)
        }
    }

    private suspend fun runHome(activity: AtrisHomeActivity) {
        val result = runCatching {
            withContext(Dispatchers.IO) { checkConnection() }
        }
        // Reset before the outcome is handled, so the button is enabled again even when the check
        // failed.
        activity.connectionChecking = false
        activity.getBinding().connectButton.isEnabled = true
        // The checking hint gives way to the connection state, whatever the outcome.
        activity.updateConnectionState(activity.getViewModel().statusData.value == true)
        val value = result.getOrNull()
        // A successful check that yields null skips the whole when and does not refresh the
        // status.
        if (result.isSuccess && value != null) {
            activity.refreshStatus()
            when {
                value == ConnectionOk.Ready -> activity.connect()
                value == ConnectionOk.NoServer -> {
                    val message = activity.getString(R.string.atris_select_server_first)
                    activity.showInfoToast(message)
                }
                value is BlockedReason -> {
                    val text = activity.getString(
                        when (value.reason.ordinal) {
                            0 -> R.string.atris_block_inactive
                            1 -> R.string.atris_block_data
                            2 -> R.string.atris_block_expired
                            else -> throw NoWhenBranchMatchedException()
                        },
                    )
                    // The same block text goes both to the status line and to a toast.
                    activity.getBinding().statusText.text = text
                    activity.showInfoToast(text)
                }
                value == ConnectionOk.Permission -> {
                    // With the core service, a broadcast restricted to the app's own package is
                    // sent instead of asking for permission here. Any exception it raises is
                    // logged at level 6 and swallowed.
                    if (useCoreService) {
                        try {
                            val intent = Intent()
                            intent.action = "cloud.atris.vpn.action.service"
                            intent.setPackage("cloud.atris.vpn")
                            intent.putExtra("key", 5)
                            intent.putExtra("content", "" as Serializable)
                            activity.sendBroadcast(intent)
                        } catch (e: Exception) {
                            AtrisSubscriptionManager.logger.log(
                                6,
                                "cloud.atris.vpn",
                                "Failed to send message with action: cloud.atris.vpn.action.service",
                                e,
                            )
                        }
                    } else {
                        // prepare returns null when VPN consent is already granted, so the core
                        // starts at once; otherwise the system consent intent goes to the
                        // launcher.
                        val intent = VpnService.prepare(activity)
                        if (intent == null) {
                            CoreServiceHolder.startCore(activity)
                        } else {
                            activity.vpnPermissionLauncher.launch(intent)
                        }
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // A result is either a success or a failure, so at most one of the two blocks above and
        // below does anything.
        val e = result.exceptionOrNull()
        if (e != null) {
            // A 401 logs the session out and retries connect, returning before the generic failure
            // message is shown.
            if (e is HttpStatusException && e.code == 401) {
                AtrisSubscriptionManager.session.logout()
                activity.connect()
                return
            }
            activity.getBinding().statusText.setText(R.string.atris_connection_check_failed)
            val message = activity.getString(R.string.atris_connection_check_failed_message)
            activity.showInfoToast(message)
        }
    }
}
