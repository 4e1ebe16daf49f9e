package com.belvetec.ang.ui

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import cloud.atris.vpn.R
import com.belvetec.ang.dto.AtrisPaymentCard
import com.belvetec.ang.ui.SignInTestSupport.pendingPurchase
import com.belvetec.ang.ui.SignInTestSupport.waitFor
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.BackendServer
import unnamed.AtrisSubscriptionManager

@RunWith(RobolectricTestRunner::class)
class AtrisBillingActivityTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = SignInTestSupport.startBackend()
    }

    @After
    fun tearDown() = SignInTestSupport.stopBackend(backend)

    private fun open(): AtrisBillingActivity {
        val activity = Robolectric.buildActivity(AtrisBillingActivity::class.java).setup().get()
        waitFor { !activity.submitting }
        return activity
    }

    @Test
    fun plansCardAndPurchasesAreShown() {
        pendingPurchase(backend, AtrisSubscriptionManager.getInstallationId(), "newuser1")
        val activity = open()
        assertEquals(3, activity.getBinding().plansContainer.childCount)
        assertEquals(1L, activity.selectedPlan.id)
        assertEquals(View.VISIBLE, activity.getBinding().paymentCard.visibility)
        assertEquals("1234 5678 1234 5678", activity.getBinding().paymentCardNumber.text.toString())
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
        activity.getBinding().promoInput.setText("a!")
        activity.getBinding().promoApplyButton.performClick()
        assertEquals(activity.getString(R.string.atris_billing_promo_invalid), activity.getBinding().promoMessage.text.toString())
        assertNull(activity.promoPreview)
        assertFalse(activity.promoChecking)
    }

    @Test
    fun aPromoCodeIsPricedForThePlan() {
        val activity = open()
        activity.getBinding().promoInput.setText(" welcome10 ")
        activity.getBinding().promoApplyButton.performClick()
        waitFor { !activity.promoChecking }
        assertEquals("WELCOME10", activity.promoPreview.code)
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
        assertFalse(activity.getBinding().submitButton.isEnabled)
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        activity.receiptBytes = jpeg
        activity.updateSubmitState()
        assertTrue(activity.getBinding().submitButton.isEnabled)
        activity.getBinding().submitButton.performClick()
        waitFor { synchronized(backend) { backend.purchases.size == 1 } && !activity.submitting }
        val purchase = synchronized(backend) { backend.purchases[0] }
        assertEquals("newuser3", purchase.serviceUsername)
        assertEquals("pending", purchase.status)
        assertTrue(activity.receiptSent)
        assertFalse(AtrisSubscriptionManager.isLoggedIn)
    }

    @Test
    fun aReadyPurchaseSignsIn() {
        val purchase = pendingPurchase(backend, AtrisSubscriptionManager.getInstallationId(), "newuser4")
        backend.approvePurchase(purchase.id)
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
        assertTrue(AtrisBillingActivity.isUsernameAllowed("newuser5"))
        assertFalse(AtrisBillingActivity.isUsernameAllowed("New User"))
        val activity = open()
        activity.bindPaymentCard(AtrisPaymentCard(cardNumber = "123456781234567", holderName = "Nimbus Test"))
        assertNull(activity.paymentCard)
        assertEquals(View.GONE, activity.getBinding().paymentCard.visibility)
        activity.bindPaymentCard(AtrisPaymentCard(cardNumber = "1234567812345678", holderName = "N"))
        assertNull(activity.paymentCard)
    }
}
