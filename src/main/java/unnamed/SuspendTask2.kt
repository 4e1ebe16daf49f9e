package unnamed

import android.content.Intent
import android.view.View
import android.widget.TextView
import cloud.atris.vpn.R
import com.belvetec.ang.ui.AtrisLoginActivity
import com.belvetec.ang.ui.AtrisPaymentActivity
import java.text.NumberFormat
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A screen's background load. kind 1 loads the payment catalog for the payment services screen;
 * the other kinds belong to other screens.
 */
class SuspendTask2(
    private val target: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(p1: CoroutineScope): Any? {
        when (kind) {
            1 -> loadPaymentCatalog(target as AtrisPaymentActivity)
            else -> error("SuspendTask2 kind $kind belongs to another screen")
        }
        return Unit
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
            activity.lastUpdateTime = catalog.rate.rateToman
            val format = activity.paymentServices.value as NumberFormat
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
            // A token the backend no longer accepts asks for a new sign-in.
            if (it is ApiStatusException && it.statusCode == 401) {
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
