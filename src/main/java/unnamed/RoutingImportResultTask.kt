package unnamed

import cloud.atris.vpn.R
import com.belvetec.ang.ui.RoutingSettingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext

/**
 * Reports a routing import on the main dispatcher: with rulesets imported, the routing screen's
 * list is refreshed with a success toast (BillingCheckLambda state 7); with none, a failure toast.
 */
class RoutingImportResultTask(
    val imported: Int,
    val activity: RoutingSettingActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") variant: Int,
) : CoroutineBody() {
    override suspend fun body(scope: CoroutineScope) {
        if (imported > 0) {
            @Suppress("UNCHECKED_CAST")
            val report = ActivityTask(activity, null, 7) as suspend CoroutineScope.() -> Any?
            withContext(coroutineContext, report)
        } else {
            ToastHelper.showErrorToastById(activity, R.string.toast_failure)
        }
    }
}
