/*
 * Validates and submits the payment order form. submitOrder checks each service field and the
 * amount, marking errors on their layouts, then builds a JSON body and posts it on the IO
 * dispatcher from the activity's lifecycle scope. The JvmName lets Java call it as
 * PaymentOrders.submitOrder.
 */
@file:JvmName("PaymentOrders")

package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import cloud.atris.vpn.R
import com.belvetec.ang.ui.AtrisPaymentOrderActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Places the order of the form: every required field filled and the amount in range, else the
 * fields say what is missing. The backend answers with the order, pending its review.
 */
fun submitOrder(activity: AtrisPaymentOrderActivity) {
    // Returns at once while the activity reports a submit in progress, so a second tap sends
    // nothing.
    if (activity.submitting) return
    val binding = activity.getBinding()
    binding.error.visibility = View.GONE
    val values = LinkedHashMap<String, String>()
    var valid = true
    // Every field is checked even after one fails, so all missing fields show their errors at
    // once. For example, an empty required store field gets an error and sets valid to false,
    // while an empty optional accountEmail field has its error cleared and is left out of values.
    for ((field, input) in activity.fieldInputs) {
        field as PaymentField
        val value = (input as TextInputEditText).text?.toString()?.trim() ?: ""
        val layout = activity.fieldLayouts[field] as TextInputLayout
        if (field.required && value.isEmpty()) {
            layout.error = activity.getString(R.string.atris_payment_field_required)
            valid = false
        } else {
            layout.error = null
            if (value.isNotEmpty()) values[field.key] = value
        }
    }
    // Checked even when a field failed, so the amount error shows together with the field errors.
    val amount = AtrisPaymentOrderActivity.parseAmount(binding.amountInput.text?.toString())
    if (amount == null) {
        binding.amountLayout.error = activity.getString(R.string.atris_payment_amount_invalid)
        valid = false
    }
    // Testing amount for null again lets Kotlin treat it as non-null in the body below.
    if (!valid || amount == null) return
    val body = JsonCodec.toJson(
        mapOf(
            "serviceType" to activity.selectedService.type,
            "amount" to amount,
            "fields" to values,
            "customerNote" to (binding.customerNote.text?.toString()?.trim() ?: ""),
        ),
    )
    val token = PreferenceStore.INSTANCE.get("atris_access_token") ?: ""
    activity.setSubmitting(true)
    activity.lifecycleScope.launch {
        // Any exception from the request, not only an API error, becomes a failure outcome instead
        // of escaping the coroutine.
        val outcome = runCatching {
            withContext(Dispatchers.IO) { postPaymentOrder(token, body) }
        }
        // Cleared before either branch runs, so a failed order can be submitted again.
        activity.setSubmitting(false)
        outcome.onSuccess { response ->
            ToastUtils.showInfoToastText(
                activity,
                response.message.ifBlank { activity.getString(R.string.atris_payment_order_sent) },
            )
            activity.finish()
        }.onFailure {
            // Only an ApiStatusException with a non-blank message is shown as is; any other error,
            // and a blank API message, show the generic failure text.
            val apiMessage = (it as? ApiStatusException)?.message
            binding.error.text =
                if (apiMessage != null && apiMessage.isNotBlank()) apiMessage else activity.getString(R.string.atris_payment_order_failed)
            binding.error.visibility = View.VISIBLE
        }
    }
}
