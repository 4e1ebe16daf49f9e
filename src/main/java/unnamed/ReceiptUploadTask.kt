package unnamed

import com.belvetec.ang.dto.AtrisPlan
import com.belvetec.ang.dto.AtrisPromoPreview
import com.belvetec.ang.dto.AtrisReceiptResponse
import com.belvetec.ang.ui.AtrisBillingActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads a payment receipt for a plan as a guest (the installation id is the Bearer token): the
 * plan id, the service username, the promo code of an applied preview and the JPEG image. The
 * backend answers with the purchase it recorded, pending review.
 */
class ReceiptUploadTask(
    private val plan: AtrisPlan,
    private val receipt: ByteArray,
    private val activity: AtrisBillingActivity,
    private val username: String,
    private val preview: AtrisPromoPreview?,
    completion: Continuation<*>?,
    kind: Int,
) : suspend (CoroutineScope) -> AtrisReceiptResponse {

    override suspend fun invoke(p1: CoroutineScope): AtrisReceiptResponse {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("planId", plan.id.toString())
            .addFormDataPart("serviceUsername", username)
        if (preview != null) {
            body.addFormDataPart("promoCode", preview.code)
        }
        body.addFormDataPart(
            "receipt",
            activity.receiptFileName,
            receipt.toRequestBody(activity.receiptMimeType.toMediaType()),
        )
        val request = HttpRequestBuilder()
        request.url("https://api.nimbus.example$RECEIPT_PATH")
        MobileApiClient.applyCommonHeaders(request)
        request.header("Authorization", "Bearer " + AtrisSubscriptionManager.getInstallationId())
        request.post(body.build())
        // An image upload may take longer than the short client allows.
        return MobileApiClient.execute(
            RequestHolder(request),
            AtrisReceiptResponse::class.java,
            MobileApiClient.longTimeoutClient,
        ) as AtrisReceiptResponse
    }

    companion object {
        const val RECEIPT_PATH = "/api/mobile/guest-receipts"
    }
}

/**
 * After a failed receipt upload: checks whether the backend got the receipt anyway
 * (BillingFlowCoroutine case 0), else says why the upload failed.
 */
@Suppress("FunctionName")
fun ReceiptErrorTask(
    activity: AtrisBillingActivity,
    username: String,
    error: Throwable,
    plan: AtrisPlan,
    completion: Continuation<*>?,
    caseId: Int,
): BillingFlowCoroutine = BillingFlowCoroutine(activity, username, error, plan, completion, caseId)
