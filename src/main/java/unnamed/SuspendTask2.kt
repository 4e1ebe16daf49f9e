package unnamed

import android.content.Intent
import android.view.View
import android.widget.TextView
import cloud.atris.vpn.R
import com.belvetec.ang.ui.AtrisLoginActivity
import com.belvetec.ang.ui.AtrisPaymentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.text.NumberFormat
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies picked by kind. Kind 1: load the payment catalog (rate, the user's orders) for
 * the payment services screen. Kind 3: install an already downloaded and stored update the user
 * asked for from the update dialog. Other kinds belong to other screens.
 */
class SuspendTask2(
    private val target: Any?,
    private val arg: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : CoroutineBody() {
    constructor(target: Any?, completion: Continuation<*>?, kind: Int) : this(target, null, completion, kind)

    override suspend fun body(scope: CoroutineScope) {
        when (kind) {
            // The home screen in the foreground: its VPN state is asked for afresh.
            0 -> (target as com.belvetec.ang.ui.AtrisHomeActivity).getViewModel().sync(false)
            1 -> loadPaymentCatalog(target as AtrisPaymentActivity)
            3 -> with(AppUpdateManager) {
                (target as BaseActivity).installDownloadedUpdate(arg as File, true)
            }
            else -> error("SuspendTask2 kind $kind has no body")
        }
    }

    private suspend fun loadPaymentCatalog(activity: AtrisPaymentActivity) {
        val token = PreferenceStore.INSTANCE.get("atris_access_token") ?: ""
        val outcome = runCatching {
            withContext(Dispatchers.IO) { fetchPaymentCatalog(token) }
        }
        activity.loadingInProgress = false
        val binding = activity.getBinding()
        binding.loadingIndicator.visibility = View.GONE
        outcome.onSuccess { catalog ->
            // The rate prices every order; the order screen is opened with it.
            activity.rateToman = catalog.rate.rateToman
            val format = activity.amountFormatter.value as NumberFormat
            binding.rateValue.text = activity.getString(
                R.string.atris_payment_rate_value,
                catalog.rate.currencyCode,
                format.format(catalog.rate.rateToman),
            )
            binding.ordersContainer.removeAllViews()
            for (order in catalog.orders) {
                val row = TextView(activity)
                row.text = activity.getString(
                    R.string.atris_payment_order_row,
                    order.foreignAmount.toString(),
                    order.foreignCurrency,
                    format.format(order.totalToman),
                    order.status,
                )
                binding.ordersContainer.addView(row)
            }
            binding.ordersEmpty.visibility = if (catalog.orders.isEmpty()) View.VISIBLE else View.GONE
        }.onFailure {
            // A token the backend no longer accepts asks for a new sign-in: the local session
            // ends first, so the sign-in screen does not pass straight on to Home.
            if (it is ApiStatusException && it.statusCode == 401) {
                AtrisSubscriptionManager.session.logout()
                activity.loginLauncher.launch(Intent(activity, AtrisLoginActivity::class.java))
            } else {
                val apiMessage = (it as? ApiStatusException)?.message
                ToastUtils.showInfoToastText(
                    activity,
                    if (apiMessage != null && apiMessage.isNotBlank()) apiMessage else activity.getString(R.string.atris_billing_connection_failed),
                )
            }
        }
    }
}
