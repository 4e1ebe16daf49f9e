/*
 * Robolectric tests for the payment screens against the WithBackend server. signIn imports a
 * subscription fetched straight from the backend, so most tests start signed in without going
 * through the sign-in screen. The tests cover the sign-in gate, the catalog list and exchange
 * rate, and a session renewed through the sign-in screen started for result. They also cover
 * pricing and placing an order, and the rules for amounts and field inputs. Placed orders are read
 * from the backend's list under its lock.
 */
package com.belvetec.ang.ui

import android.app.Activity
import android.content.Intent
import android.text.InputType
import android.view.View
import cloud.atris.vpn.R
import com.belvetec.ang.ui.SignInTestSupport.waitFor
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.math.BigDecimal
import java.text.NumberFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import unnamed.AtrisApiClient
import unnamed.AtrisSubscriptionManager
import unnamed.PaymentCatalog
import unnamed.PaymentField

@RunWith(RobolectricTestRunner::class)
class AtrisPaymentActivityTest : WithBackend() {
    /**
     * Fetches the subscription with the stored token, hands it to the importer on the test thread,
     * then asserts that the result counts as signed in.
     */
    private fun signIn() {
        AtrisSubscriptionManager.importer.subscriptionResult(
            AtrisApiClient.fetchSubscription(backend.account().subscriptionUrl(), AtrisSubscriptionManager.token()),
        )
        assertTrue(AtrisSubscriptionManager.isLoggedIn)
    }

    @Test
    fun paymentsNeedASignIn() {
        val activity = Robolectric.buildActivity(AtrisPaymentActivity::class.java).setup().get()
        // Without a session the screen finishes and sends the user to sign-in.
        assertTrue(activity.isFinishing)
        assertEquals(AtrisLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theCatalogShowsTheServicesAndTheRate() {
        signIn()
        val activity = Robolectric.buildActivity(AtrisPaymentActivity::class.java).setup().get()
        waitFor { !activity.loadingInProgress }
        // 190,000 toman is the rate the backend reports.
        assertEquals(190_000L, activity.rateToman)
        // There is one row per catalog service; with no past orders, the empty-orders view shows.
        assertEquals(PaymentCatalog.services.size, activity.getBinding().servicesContainer.childCount)
        assertEquals(View.VISIBLE, activity.getBinding().ordersEmpty.visibility)
        // The second row is the online_purchase service, and its click passes the type and rate on
        // to the order screen.
        activity.getBinding().servicesContainer.getChildAt(1).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("online_purchase", next.getStringExtra("atris_payment_service_type"))
        assertEquals(190_000L, next.getLongExtra("atris_payment_rate_toman", 0L))
    }

    @Test
    fun anExpiredTokenSignsInAgainAndComesBackToPayments() {
        signIn()
        backend.account().accessToken = "renewed" // the backend answers 401 to the old token
        val payment = Robolectric.buildActivity(AtrisPaymentActivity::class.java).setup().get()
        var asked: ShadowActivity.IntentForResult? = null
        // Keeps the recorded start-for-result, since the 401 logs the user out and asks for
        // sign-in; the same intent is used below to answer it.
        waitFor { shadowOf(payment).nextStartedActivityForResult?.also { asked = it } != null }
        assertFalse(AtrisSubscriptionManager.isLoggedIn)
        // The sign-in screen is built from the very intent the payment screen sent.
        val login = Robolectric.buildActivity(AtrisLoginActivity::class.java, asked!!.intent).setup().get()
        // With a calling activity set, the sign-in screen acts as started for result, so on
        // success it returns RESULT_OK instead of opening home, as the null next activity
        // confirms.
        shadowOf(login).setCallingActivity(payment.componentName)
        shadowOf(login).clearNextStartedActivities() // the sign-in screen itself
        waitFor { !login.subscriptionLoading }
        login.getBinding().linkButton.performClick()
        login.getBinding().subscriptionInput.setText(backend.account().subscriptionUrl())
        login.getBinding().subscriptionButton.performClick()
        waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertNull(shadowOf(login).nextStartedActivity)
        // Feeds the result back, after which the payment screen reloads and shows the rate again.
        shadowOf(payment).receiveResult(asked!!.intent, shadowOf(login).resultCode, null)
        waitFor { !payment.loadingInProgress }
        assertEquals(190_000L, payment.rateToman)
    }

    @Test
    fun anOrderIsPricedCheckedAndPlaced() {
        signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), AtrisPaymentOrderActivity::class.java)
            .putExtra("atris_payment_service_type", "online_purchase")
            .putExtra("atris_payment_rate_toman", 190_000L)
        val activity = Robolectric.buildActivity(AtrisPaymentOrderActivity::class.java, intent).setup().get()
        // The online_purchase service shows two input fields.
        assertEquals(2, activity.getBinding().fieldsContainer.childCount)
        // An amount out of range is marked, not sent.
        activity.getBinding().amountInput.setText("0")
        // Validation runs as the text changes, before any submit.
        assertEquals(activity.getString(R.string.atris_payment_amount_invalid), activity.getBinding().amountLayout.error.toString())
        activity.getBinding().submitButton.performClick()
        // No order reached the backend; the list is read under its lock.
        assertTrue(synchronized(backend) { backend.paymentOrders.isEmpty() })
        activity.getBinding().amountInput.setText("12.5")
        assertNull(activity.getBinding().amountLayout.error)
        // The activity's own lazily made formatter is used, so the expected text has the same
        // grouping and digits as the screen.
        val format = activity.amountFormatter.value as NumberFormat
        // 12.5 × 190,000 = 2,375,000 toman.
        assertEquals(activity.getString(R.string.atris_payment_final_price, format.format(2_375_000L)), activity.getBinding().finalPrice.text.toString())
        (activity.fieldInputs[PaymentCatalog.findService("online_purchase")!!.fields[0]] as TextInputEditText).setText("https://shop.example/item")
        activity.getBinding().submitButton.performClick()
        waitFor { activity.isFinishing }
        val order = synchronized(backend) { backend.paymentOrders.single() }
        assertEquals("pending", order["status"])
        // The order map holds the decoded total as some Number type, so it is compared as a long.
        assertEquals(2_375_000L, (order["totalToman"] as Number).toLong())
    }

    @Test
    fun orderRules() {
        // Surrounding spaces are trimmed, and one decimal place is allowed.
        assertEquals(BigDecimal("12.5"), AtrisPaymentOrderActivity.parseAmount(" 12.5 "))
        // 1,000,000 is accepted, so the upper bound is inclusive; one hundredth more is refused
        // below.
        assertEquals(BigDecimal("1000000"), AtrisPaymentOrderActivity.parseAmount("1000000"))
        // Rejected inputs: zero in any form, a leading zero, three decimal places, a sign, an
        // exponent, empty and null input, and anything over the bound.
        for (bad in listOf("0", "0.00", "012", "1.234", "-1", "1e3", "", null, "1000000.01")) {
            // The bad value serves as the assertion message, naming the case that fails.
            assertNull(bad, AtrisPaymentOrderActivity.parseAmount(bad))
        }
        signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), AtrisPaymentOrderActivity::class.java)
            .putExtra("atris_payment_service_type", "subscription")
            .putExtra("atris_payment_rate_toman", 190_000L)
        val activity = Robolectric.buildActivity(AtrisPaymentOrderActivity::class.java, intent).setup().get()
        // A person's name follows the locale (it may be Persian); an e-mail address reads left to right.
        val fields = PaymentCatalog.findService("subscription")!!.fields
        val name = activity.fieldInputs[fields[0]] as TextInputEditText
        val email = activity.fieldInputs[fields[1]] as TextInputEditText
        // Only the variation bits of the field's input type are compared.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PERSON_NAME, (fields[0] as PaymentField).inputType and InputType.TYPE_MASK_VARIATION)
        assertEquals(View.TEXT_DIRECTION_LOCALE, name.textDirection)
        assertEquals(View.TEXT_DIRECTION_LTR, email.textDirection)
        // A required field's hint ends with " *".
        assertTrue((activity.fieldLayouts[fields[0]] as TextInputLayout).hint.toString().endsWith(" *"))
    }
}
