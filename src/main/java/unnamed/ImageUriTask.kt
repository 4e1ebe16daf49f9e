/*
 * Runs as a coroutine body that reads a picked image on the IO dispatcher, then applies the bytes
 * to the billing screen. withContext returns to the context invoke was called from, so the view
 * updates after it run there and not on the IO pool.
 */
package unnamed

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import cloud.atris.vpn.R
import com.belvetec.ang.ui.AtrisBillingActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads a picked receipt image off the main thread (re-encoded as JPEG, SuspendTask case 2) and
 * shows it; an image that cannot be read clears the receipt.
 */
class ImageUriTask(
    private val activity: AtrisBillingActivity,
    private val uri: Uri,
    completion: Continuation<*>?,
    kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // runCatching sends any failure to the onFailure branch: a failed read, or a result that
        // is not a ByteArray and fails the cast.
        val outcome = runCatching {
            withContext(Dispatchers.IO, suspendBlock(SuspendTask(activity, uri, null, 2))) as ByteArray
        }
        // Order: the bytes are stored first, then the preview replaces the placeholder, and
        // updateSubmitState runs last.
        outcome.onSuccess { bytes ->
            activity.receiptBytes = bytes
            activity.getBinding().receiptPreview.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            activity.getBinding().receiptPreview.visibility = View.VISIBLE
            activity.getBinding().receiptPlaceholder.visibility = View.GONE
            activity.updateSubmitState()
        }.onFailure {
            // On any failure the user gets a toast, and the activity's static resetReceipt clears
            // the receipt.
            ToastUtils.showInfoToastText(activity, activity.getString(R.string.atris_billing_receipt_unreadable))
            AtrisBillingActivity.resetReceipt(activity)
        }
    }
}
