/*
 * Runs one receipt purchase as a resumable coroutine body. invoke builds a fresh copy through
 * create and starts it. The first pass uploads the receipt on the IO dispatcher through
 * ReceiptUploadTask; a later pass, or the same one if the upload did not suspend, then updates the
 * billing activity. The label field records whether the upload has started, so invokeSuspend knows
 * where to continue. A successful response stores the pending service username and advances the
 * screen, while a failure turns loading back on and launches ReceiptErrorTask in the activity's
 * lifecycle scope.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import cloud.atris.vpn.R
import com.belvetec.ang.dto.AtrisPlan
import com.belvetec.ang.dto.AtrisPromoPreview
import com.belvetec.ang.dto.AtrisReceiptResponse
import com.belvetec.ang.ui.AtrisBillingActivity
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Variant 0 sends a purchase receipt and updates the billing screen.
 */
class BillingPurchaseTask : SuspendLambdaBase, Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before the upload starts, 1 once withContext has been called; any other
     * value makes invokeSuspend throw.
     */
    var label: Int = 0
    /**
     * Holds the value given to create; it is set to null just before the upload may suspend.
     */
    var scope: Any? = null
    /**
     * Only variant 0 has a body; create throws for any other value and invokeSuspend returns null.
     */
    val variant: Int
    var owner: Any? = null
    /**
     * The captured arguments are stored untyped and cast back in create and invokeSuspend, so
     * their runtime types must match the constructor parameters.
     */
    var plan: Any? = null
    val payload: Any?
    val name: Any?
    val extra: Any?

    constructor(
        activity: AtrisBillingActivity,
        plan: AtrisPlan,
        receipt: ByteArray,
        username: String,
        preview: AtrisPromoPreview?,
        completion: Continuation<*>?,
    ) : super(2, completion) {
        variant = 0
        owner = activity
        this.plan = plan
        payload = receipt
        name = username
        extra = preview
    }

    /** The form a click launches; the launch supplies the completion. */
    constructor(
        activity: AtrisBillingActivity,
        plan: AtrisPlan,
        receipt: ByteArray,
        username: String,
        preview: AtrisPromoPreview?,
    ) : super(2, null) {
        variant = 0
        owner = activity
        this.plan = plan
        payload = receipt
        name = username
        extra = preview
    }


    /**
     * Each call starts a new instance bound to the given completion, at label 0, with a successful
     * Unit result.
     */
    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(completion as Continuation<*>, value) as BillingPurchaseTask).invokeSuspend(Result.success(Unit))

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        val task = when (variant) {
            0 -> BillingPurchaseTask(
                owner as AtrisBillingActivity,
                plan as AtrisPlan,
                payload as ByteArray,
                name as String,
                extra as AtrisPromoPreview?,
                completion,
            )

            else -> error("variant $variant")
        }
        // The incoming value is kept in scope.
        task.scope = value
        return task
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        return when (variant) {
            0 -> {
                val username = name as String
                val billing = owner as AtrisBillingActivity
                val state = label
                // Either the receipt response or a failure wrapper.
                val outcome: Any?
                if (state != 0) {
                    if (state != 1) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume the result holds the upload response or its exception; getOrThrow
                    // rethrows the exception and the catch wraps it in a Failure, so the screen
                    // update below still runs.
                    outcome = try {
                        result.getOrThrow() as AtrisReceiptResponse?
                    } catch (e: Throwable) {
                        Failure(e)
                    }
                } else {
                    // Rethrows an exception handed in at start, before any upload work.
                    result.getOrThrow()
                    val selectedPlan = plan as AtrisPlan
                    val receipt = payload as ByteArray
                    val preview = extra as AtrisPromoPreview?
                    outcome = try {
                        val upload = ReceiptUploadTask(selectedPlan, receipt, billing, username, preview, null, 0)
                        scope = null
                        label = 1
                        // With label 1, a resume delivers the upload response through result. Any
                        // throw in either path becomes a Failure wrapper instead of propagating.
                        val response = CoroutineUtils.withContext(Dispatchers.IO, upload, this)
                        // When the upload suspends, the method returns the marker and is entered
                        // again later with label 1.
                        if (response == suspended) {
                            return suspended
                        }
                        response as AtrisReceiptResponse?
                    } catch (e: Throwable) {
                        Failure(e)
                    }
                }
                // Loading is switched off on both paths; the failure path turns it back on while
                // the error task runs.
                billing.setLoading(false)
                if (outcome !is Failure) {
                    val serviceUsername = (outcome as AtrisReceiptResponse).purchase.primaryServiceUsername()
                    // Falls back to the typed username when the response names no service
                    // username. For example, a null value with username " user1 " stores "user1",
                    // while the toast below shows the untrimmed text.
                    val pendingUsername = serviceUsername ?: username
                    AppStorage.instance.putString("atris_pending_service_username", pendingUsername.trim())
                    AtrisBillingActivity.showStep(billing, 1)
                    AtrisBillingActivity.updatePendingViews(billing)
                    Toasts.showText(billing, billing.getString(R.string.atris_billing_receipt_sent_named, username))
                    billing.receiptSent = true
                    BillingState.setPending(billing, true)
                    billing.refreshSubscription(true)
                }
                val selectedPlan = plan as AtrisPlan
                // An error read from the outcome is passed to ReceiptErrorTask together with the
                // username and plan.
                val error = ResultUtils.exceptionOrNull(outcome)
                if (error != null) {
                    billing.setLoading(true)
                    billing.lifecycleScope.launch(block = ReceiptErrorTask(billing, username, error, selectedPlan, null, 0))
                }
                Unit
            }

            else -> null
        }
    }
}
