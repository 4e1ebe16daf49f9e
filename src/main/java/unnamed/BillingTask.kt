package unnamed

import android.content.Intent
import cloud.atris.vpn.R
import com.belvetec.ang.ui.AtrisBillingActivity
import com.belvetec.ang.ui.AtrisHomeActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Two forms. (activity, url, completion, 0) signs in with a purchased subscription that is ready
 * and opens Home; if that fails the billing screen is usable again. (2, completion, 0) loads the
 * guest billing fresh, past the cache.
 */
class BillingTask private constructor(
    private val activity: AtrisBillingActivity?,
    private val subscriptionUrl: String?,
) : suspend (CoroutineScope) -> Any? {

    constructor(activity: AtrisBillingActivity, subscriptionUrl: String, completion: Continuation<*>?, kind: Int) :
        this(activity, subscriptionUrl)

    constructor(arity: Int, completion: Continuation<*>?, kind: Int) : this(null, null)

    override suspend fun invoke(p1: CoroutineScope): Any? {
        val activity = activity ?: return loadBillingResponse(true)
        val outcome = runCatching {
            withContext(Dispatchers.IO, suspendBlock(SuspendTask(subscriptionUrl!!, activity, null)))
        }
        // SuspendTask case 1 gives null when the subscription brought no servers: not signed in.
        if (outcome.getOrNull() != null) {
            ToastUtils.showInfoToastText(activity, activity.getString(R.string.atris_account_ready))
            activity.startActivity(
                Intent(activity, AtrisHomeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
            )
            activity.finish()
        } else {
            activity.setSubmitting(false)
            outcome.exceptionOrNull()?.let { AtrisBillingActivity.showErrorMessage(activity, it) }
        }
        return Unit
    }
}
