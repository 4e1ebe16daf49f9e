/*
 * Drives the billing screen against the backend server the tests start. It covers loading plans,
 * the payment card and purchases, choosing a plan, pricing a promo code, copying the card number,
 * and sending a receipt that stays pending. It also covers re-encoding a picked image, counting a
 * failed upload as sent when the backend already holds the purchase, and signing in once a
 * purchase is approved. open waits for the submitting flag to clear, so each test starts after the
 * initial load. The last test calls the code pattern, card checks and username rules directly.
 */
package com.belvetec.ang.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import cloud.atris.vpn.R
import com.belvetec.ang.dto.AtrisPaymentCard
import com.belvetec.ang.ui.SignInTestSupport.pendingPurchase
import com.belvetec.ang.ui.SignInTestSupport.waitFor
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.RandomAccessFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.AtrisApiClient
import unnamed.AtrisSubscriptionManager

@RunWith(RobolectricTestRunner::class)
class AtrisBillingActivityTest : WithBackend() {
    private fun open(): AtrisBillingActivity {
        val activity = Robolectric.buildActivity(AtrisBillingActivity::class.java).setup().get()
        waitFor { !activity.submitting }
        return activity
    }

    @Test
    fun plansCardAndPurchasesAreShown() {
        pendingPurchase(backend, AtrisSubscriptionManager.getInstallationId(), "newuser1")
        val activity = open()
        // The backend offers three plans, and the first one, id 1, is preselected.
        assertEquals(3, activity.getBinding().plansContainer.childCount)
        assertEquals(1L, activity.selectedPlan.id)
        assertEquals(View.VISIBLE, activity.getBinding().paymentCard.visibility)
        // The number is shown in groups of four. The copy test below expects the same digits
        // without spaces.
        assertEquals("1234 5678 1234 5678", activity.getBinding().paymentCardNumber.text.toString())
        // The single pending purchase made for this installation is listed, and it sets
        // hasPendingPurchases.
        assertEquals(1, activity.getBinding().purchasesContainer.childCount)
        assertTrue(activity.hasPendingPurchases)
    }

    @Test
    fun choosingAPlanSelectsIt() {
        val activity = open()
        activity.getBinding().plansContainer.getChildAt(1).performClick()
        assertEquals(2L, activity.selectedPlan.id)
        assertTrue(activity.getBinding().plansContainer.getChildAt(1).isSelected)
    }

    @Test
    fun aBadPromoCodeIsNotSent() {
        val activity = open()
        // "a!" is refused without a request. The message appears at once and no check starts, so
        // there is nothing to wait for.
        activity.getBinding().promoInput.setText("a!")
        activity.getBinding().promoApplyButton.performClick()
        assertEquals(activity.getString(R.string.atris_billing_promo_invalid), activity.getBinding().promoMessage.text.toString())
        assertNull(activity.promoPreview)
        assertFalse(activity.promoChecking)
    }

    @Test
    fun aPromoCodeIsPricedForThePlan() {
        val activity = open()
        // Spaces around the code and lower case are accepted. The preview carries the code trimmed
        // and upper-cased.
        activity.getBinding().promoInput.setText(" welcome10 ")
        activity.getBinding().promoApplyButton.performClick()
        waitFor { !activity.promoChecking }
        assertEquals("WELCOME10", activity.promoPreview.code)
        // The backend prices this code on the first plan at a discount of 150,000 rial.
        assertEquals(150_000L, activity.promoPreview.discountRial)
        assertEquals(View.VISIBLE, activity.getBinding().promoSummary.visibility)
        // Another plan drops the preview but keeps the code.
        activity.getBinding().plansContainer.getChildAt(1).performClick()
        assertNull(activity.promoPreview)
        assertEquals(" welcome10 ", activity.getBinding().promoInput.text.toString())
    }

    @Test
    fun theCardNumberIsCopied() {
        val activity = open()
        activity.getBinding().paymentCardAction.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("1234567812345678", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aReceiptIsSentAndStaysUnpaid() {
        val activity = open()
        activity.getBinding().usernameInput.setText("newuser3")
        // A username alone leaves the submit button disabled, because a receipt is also needed.
        assertFalse(activity.getBinding().submitButton.isEnabled)
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        // A 40×30 bitmap compressed as JPEG gives real image bytes without going through the
        // picker.
        val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        activity.receiptBytes = jpeg
        // Setting receiptBytes directly does not refresh the button, so updateSubmitState is
        // called by hand.
        activity.updateSubmitState()
        assertTrue(activity.getBinding().submitButton.isEnabled)
        activity.getBinding().submitButton.performClick()
        // The backend's purchase list is read while holding the backend object's lock, as every
        // access in these tests does.
        waitFor { synchronized(backend) { backend.purchases.size == 1 } && !activity.submitting }
        val purchase = synchronized(backend) { backend.purchases[0] }
        assertEquals("newuser3", purchase.serviceUsername)
        assertEquals("pending", purchase.status)
        assertTrue(activity.receiptSent)
        // A sent receipt leaves the user signed out until the purchase is approved.
        assertFalse(AtrisSubscriptionManager.isLoggedIn)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedReceiptIsReencodedAsJpegAndAnOversizedOneRefused() {
        // Registers the test provider under the authority receipt.test, so the content URI handed
        // to the screen is served from ReceiptProvider.file.
        Robolectric.buildContentProvider(ReceiptProvider::class.java).create("receipt.test")
        val activity = open()
        // A transparent PNG 3000 px wide: its longest side is cut to 2200 px, on white, as JPEG.
        val png = File.createTempFile("receipt", ".png")
        png.outputStream().use { Bitmap.createBitmap(3000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        pickReceipt(activity, png)
        waitFor { activity.receiptBytes != null }
        val jpeg = activity.receiptBytes
        // 0xFF 0xD8 is the JPEG start-of-image marker, so a PNG did not pass through unchanged.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), jpeg.take(2))
        val image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        // Scaling 3000×1500 so the longest side becomes 2200 gives 2200×1100. The white pixel
        // shows the transparent areas were filled in.
        assertEquals(2200, image.width)
        assertEquals(Color.WHITE, image.getPixel(5, 5))
        assertEquals(View.VISIBLE, activity.getBinding().receiptPreview.visibility)
        // Over 30 MiB, a file is refused before it is read.
        RandomAccessFile(png, "rw").use { it.setLength(30L * 1024 * 1024 + 1) }
        pickReceipt(activity, png)
        assertEquals(activity.getString(R.string.atris_billing_image_too_large), ShadowToast.getTextOfLatestToast())
    }

    private fun pickReceipt(activity: AtrisBillingActivity, file: File) {
        ReceiptProvider.file = file
        activity.getBinding().topActionButton.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals("image/*", request.intent.type)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://receipt.test/image")))
    }

    @Test
    fun aFailedUploadCountsAsSentWhenTheBackendHasThePurchase() {
        // The backend holds the purchase (its status in capitals), but the upload is answered with
        // an error: it refuses an empty image.
        pendingPurchase(backend, AtrisSubscriptionManager.getInstallationId(), "newuser6").status = "PENDING"
        val activity = open()
        activity.getBinding().usernameInput.setText("newuser6")
        activity.receiptBytes = ByteArray(0)
        activity.updateSubmitState()
        activity.getBinding().submitButton.performClick()
        // A cleared receiptBytes and the sent toast show that the failed upload was counted as
        // sent. The count staying at 1 shows no second purchase was created.
        waitFor { activity.receiptBytes == null && !activity.submitting }
        assertEquals(activity.getString(R.string.atris_billing_receipt_sent_named, "newuser6"), ShadowToast.getTextOfLatestToast())
        assertEquals(1, synchronized(backend) { backend.purchases.size })
    }

    @Test
    fun aReadyPurchaseSignsIn() {
        val purchase = pendingPurchase(backend, AtrisSubscriptionManager.getInstallationId(), "newuser4")
        backend.approvePurchase(purchase.id)
        // This does not use open(): once the screen finds the approved purchase it signs in and
        // finishes by itself, so the test waits for isFinishing.
        val activity = Robolectric.buildActivity(AtrisBillingActivity::class.java).setup().get()
        waitFor { activity.isFinishing }
        assertTrue(AtrisSubscriptionManager.isLoggedIn)
        assertEquals(AtrisHomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun submitRules() {
        assertTrue(AtrisBillingActivity.codePattern.matches("A_1"))
        assertFalse(AtrisBillingActivity.codePattern.matches("-AB"))
        assertFalse(AtrisBillingActivity.codePattern.matches("AB"))
        val activity = open()
        // A 15-digit number is refused, and so is a 16-digit number whose holder name has one
        // letter. Both leave paymentCard null, and the first also hides the card view.
        activity.bindPaymentCard(AtrisPaymentCard(cardNumber = "123456781234567", holderName = "Nimbus Test"))
        assertNull(activity.paymentCard)
        assertEquals(View.GONE, activity.getBinding().paymentCard.visibility)
        activity.bindPaymentCard(AtrisPaymentCard(cardNumber = "1234567812345678", holderName = "N"))
        assertNull(activity.paymentCard)
        // A new service takes a name by UsernameRules; a signed-in user's service keeps its own.
        assertTrue(AtrisBillingActivity.isUsernameAllowed("newuser5"))
        // Importing the backend account's subscription signs the user in. After that only the
        // existing service name is allowed, and a new name is refused.
        AtrisSubscriptionManager.importer.subscriptionResult(
            AtrisApiClient.fetchSubscription(backend.account().subscriptionUrl(), AtrisSubscriptionManager.token()),
        )
        assertTrue(AtrisBillingActivity.isUsernameAllowed("nimbus_demo"))
        assertFalse(AtrisBillingActivity.isUsernameAllowed("newuser5"))
    }
}
