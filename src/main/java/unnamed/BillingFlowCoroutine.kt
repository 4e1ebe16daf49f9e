/*
 * Runs as a suspend lambda on a coroutine scope, taking one of three flows chosen by caseId and
 * casting its four untyped slots to the types that flow expects. The login flow runs a LoginTask
 * on the IO dispatcher, restores the login screen, and then either finishes the activity or shows
 * an error. The billing flow fetches billing data again on IO and looks for a purchase that
 * matches the submitted plan and service name before redrawing the screen. The timeout flow waits
 * fifteen seconds and races the response path through a shared AtomicBoolean, which must be set
 * through the five-argument constructor before invoke runs.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import cloud.atris.vpn.R
import com.belvetec.ang.dto.AtrisBillingResponse
import com.belvetec.ang.dto.AtrisPlan
import com.belvetec.ang.ui.AtrisBillingActivity
import com.belvetec.ang.ui.AtrisHomeActivity
import com.belvetec.ang.ui.AtrisLoginActivity
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.SSLException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/*
 * Case 0 checks a submitted billing receipt, case 1 finishes account setup after sign-in,
 * case 2 closes a unary call that got no response in time.
 */
class BillingFlowCoroutine(
    val caseId: Int,
    val activityOrCaller: Any?,
    val nameOrCallback: Any?,
    val errorOrTimeout: Any?,
    val planOrStatus: Any?
) : suspend (CoroutineScope) -> Unit {

    /** The form the screens launch: the four slots, then the completion (unused) and the case. */
    constructor(a: Any?, b: Any?, c: Any?, d: Any?, completion: Continuation<*>?, caseId: Int) :
        this(caseId, a, b, c, d)

    /**
     * The scope argument is ignored; all work happens in invokeSuspend, which moves to
     * Dispatchers.IO only for the login and billing fetches.
     */
    override suspend fun invoke(p1: CoroutineScope) = invokeSuspend()

    /**
     * Only the timeout constructor sets this, so case 2 reached through any other constructor
     * throws UninitializedPropertyAccessException when it reads the flag.
     */
    lateinit var timeoutClaimed: AtomicBoolean

    /**
     * Fixes caseId to 2 and puts call, client, request and socket in the four slots, so case 2
     * reads the call from the first slot and the socket from the fourth.
     */
    constructor(
        timeoutClaimed: AtomicBoolean,
        call: UnaryCall,
        client: RpcClient,
        request: RpcRequest,
        socket: RpcSocket
    ) : this(2, call, client, request, socket) {
        this.timeoutClaimed = timeoutClaimed
    }

    suspend fun invokeSuspend() {
        when (caseId) {

        1 -> {
            val activity = activityOrCaller as AtrisLoginActivity
            val loginView = nameOrCallback as LoginViewBinder
            val request = errorOrTimeout as LoginRequest

            // runCatching turns both a thrown error and a null result into a failure, so outcome
            // is exactly one of success or failure.
            val outcome = runCatching {
                // A null result (the link gave no servers, so nobody is logged in) fails too.
                withContext(Dispatchers.IO, LoginTask(request, activity, null, 5)) ?: error("no servers")
            }

            // Runs for both outcomes, after the IO work has returned to the caller's context.
            activity.setLoading(false)
            loginView.inflateLoginView()

            if (outcome.isSuccess) {
                ToastUtils.showInfoToastText(
                    activity,
                    activity.getString(R.string.atris_account_ready)
                )
                // Started for a result (payment services after a 401): the caller takes over.
                if (activity.callingActivity != null) activity.setResult(Activity.RESULT_OK)
                else activity.startActivity(Intent(activity, AtrisHomeActivity::class.java))
                // Finishing does not stop this coroutine; the failure block below is skipped only
                // because exceptionOrNull is null on success.
                activity.finish()
            }

            val netSnack = planOrStatus as FailureNotice
            if (outcome.exceptionOrNull() != null) {
                netSnack.provideValue()
                activity.getBinding().loginForm.visibility = View.VISIBLE
                activity.getBinding().errorText.setText(R.string.atris_subscription_sign_in_failed)
                activity.getBinding().errorText.visibility = View.VISIBLE
            }
        }

        0 -> {
            val activity = activityOrCaller as AtrisBillingActivity
            val serviceName = nameOrCallback as String
            val selectedPlan = planOrStatus as AtrisPlan
            val uploadFailure = errorOrTimeout as Throwable?

            val refreshed = runCatching {
                // A fetch error, or a result that is not an AtrisBillingResponse (the cast throws
                // inside runCatching), leaves refreshed null and leads to the else branch.
                withContext(Dispatchers.IO, BillingTask(2, null, 0)) as AtrisBillingResponse
            }.getOrNull()

            activity.setSubmitting(false)

            // A purchase matches on plan id, a case-insensitive service username and a status of
            // pending or approved in any letter case; for example, APPROVED for the same plan and
            // name matches, but rejected does not.
            val matched = refreshed?.purchases?.firstOrNull { entry ->
                entry.planId == selectedPlan.id &&
                    entry.primaryServiceUsername().equals(serviceName, ignoreCase = true) &&
                    listOf("pending", "approved").any { it.equals(entry.status, ignoreCase = true) }
            }

            // refreshed is non-null whenever matched is; the second check lets the compiler
            // smart-cast it.
            if (matched != null && refreshed != null) {
                AtrisBillingActivity.renderPlans(activity, refreshed.plans)
                activity.bindPaymentCard(refreshed.paymentCard)
                AtrisBillingActivity.renderPurchases(activity, refreshed.purchases)
                AtrisBillingActivity.resetReceipt(activity)
                ToastUtils.showInfoToastText(
                    activity,
                    activity.getString(R.string.atris_billing_receipt_sent_named, serviceName)
                )
                // Computed from all refreshed purchases, not just the matched one; provisioning
                // work is queued only when this is true.
                activity.hasPendingPurchases =
                    refreshed.purchases.any { PurchaseChecks.isAccountProvisioning(it) }
                if (activity.hasPendingPurchases) {
                    SubscriptionManager.enqueueProvisioningWork(
                        activity,
                        true
                    )
                }
                AtrisBillingActivity.openReadySubscription(
                    activity,
                    refreshed.purchases
                )
            } else {
                // The message describes the original upload error, not the refresh failure
                val message = when {
                    // The checks run in order, so a non-blank ApiException message wins over any
                    // network cause, and a null uploadFailure gives empty sequences and falls
                    // through to the retry text.
                    uploadFailure is ApiException &&
                        !uploadFailure.message.isNullOrBlank() ->
                        uploadFailure.message ?: ""
                    // Each check walks the whole cause chain, so an UnknownHostException wrapped
                    // inside another exception still gives the no-internet text.
                    generateSequence(uploadFailure) { it.cause }.any { it is UnknownHostException } ->
                        activity.getString(R.string.atris_billing_no_internet)
                    generateSequence(uploadFailure) { it.cause }.any { it is ConnectException } ->
                        activity.getString(R.string.atris_billing_no_internet)
                    generateSequence(uploadFailure) { it.cause }.any { it is SocketTimeoutException } ->
                        activity.getString(R.string.atris_billing_network_slow)
                    generateSequence(uploadFailure) { it.cause }.any { it is SSLException } ->
                        activity.getString(R.string.atris_billing_secure_connection_failed)
                    else -> activity.getString(R.string.atris_billing_upload_retry)
                }
                ToastUtils.showInfoToastText(activity, message)
            }
        }

        else -> {
            val call = activityOrCaller as UnaryCall
            // Cancelling this coroutine during the wait ends it here, before it can claim the
            // flag.
            delay(15000L)

            // Only the first of response and timeout to claim the flag finishes the call
            if (timeoutClaimed.compareAndSet(false, true)) {
                call.responseHandler = null
                call.responseError = null
                // The socket comes from the fourth slot; the close uses code 1000 and a timeout
                // reason.
                call.closeCall(
                    planOrStatus as RpcSocket,
                    1000,
                    "unary payload timeout"
                )
            }
        }
        }
    }
}
