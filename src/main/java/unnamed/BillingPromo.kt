@file:JvmName("BillingPromo")

package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import cloud.atris.vpn.R
import com.belvetec.ang.dto.AtrisPromoPreview
import com.belvetec.ang.ui.AtrisBillingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Applies the typed promo code to the selected plan: a code of the right form is priced by the
 * backend (SuspendTask case 0) and the preview shows the original price, the discount and the
 * final price. A code of the wrong form is not sent.
 */
fun applyPromo(activity: AtrisBillingActivity) {
    val plan = activity.selectedPlan ?: return
    val code = AtrisBillingActivity.normalizeCode(activity.getBinding().promoInput.text)
    if (!AtrisBillingActivity.codePattern.matches(code)) {
        showPromoFailure(activity, activity.getString(R.string.atris_billing_promo_invalid))
        return
    }
    activity.setPromoChecking(true)
    activity.lifecycleScope.launch {
        val outcome = runCatching {
            withContext(Dispatchers.IO, suspendBlock(SuspendTask(plan, code, null, 0))) as AtrisPromoPreview
        }
        outcome.onSuccess { preview ->
            activity.promoPreview = preview
            val summary = activity.getBinding().promoSummary
            summary.text = activity.getString(
                R.string.atris_billing_promo_summary,
                activity.formatAmount(preview.originalAmountRial / 10L),
                activity.formatAmount(preview.discountRial / 10L),
                activity.formatAmount(preview.finalAmountRial / 10L),
            )
            summary.visibility = View.VISIBLE
            val message = activity.getBinding().promoMessage
            message.setTextColor(activity.getColor(R.color.atris_success))
            val description = preview.description
            message.text = if (description != null && description.isNotBlank()) {
                description
            } else {
                activity.getString(R.string.atris_billing_promo_applied, preview.code)
            }
        }.onFailure {
            val apiMessage = (it as? ApiStatusException)?.message
            showPromoFailure(
                activity,
                if (apiMessage != null && apiMessage.isNotBlank()) apiMessage else activity.getString(R.string.atris_billing_promo_failed),
            )
        }
        // Also re-checks submit: the preview now decides whether the typed code holds.
        activity.setPromoChecking(false)
    }
}

private fun showPromoFailure(activity: AtrisBillingActivity, text: String) {
    activity.promoPreview = null
    activity.getBinding().promoSummary.visibility = View.GONE
    activity.getBinding().promoMessage.setTextColor(activity.getColor(R.color.atris_danger))
    activity.getBinding().promoMessage.text = text
    activity.updateSubmitState()
}
