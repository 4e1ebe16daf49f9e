/*
 * Robolectric tests for the sign-in screen, run against the backend that WithBackend supplies.
 * They sign in by a pasted link, by a saved subscription and by an approved purchase. They also
 * check refusals with messages, the theme and language buttons, the way to billing, and how
 * waiting purchases are polled and handed to WorkManager when the screen is left. Tests wait on
 * the activity's loading, activation and polling flags through waitFor, and they touch shared
 * backend collections under the backend's lock.
 */
package com.belvetec.ang.ui

import android.os.Looper
import android.view.View
import androidx.work.WorkManager
import cloud.atris.vpn.R
import com.belvetec.ang.dto.AtrisBillingResponse
import com.belvetec.ang.ui.SignInTestSupport.pendingPurchase
import com.belvetec.ang.ui.SignInTestSupport.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings
import unnamed.AtrisSubscriptionManager
import unnamed.JsonCodec
import unnamed.MobileApiClient

@RunWith(RobolectricTestRunner::class)
class AtrisLoginActivityTest : WithBackend() {
    /**
     * Builds the screen and waits until its start-up subscription load ends, so later clicks do
     * not race that load.
     */
    private fun open(): AtrisLoginActivity {
        val activity = Robolectric.buildActivity(AtrisLoginActivity::class.java).setup().get()
        waitFor { !activity.subscriptionLoading }
        return activity
    }

    @Test
    fun signInWithALinkOpensHome() {
        val activity = open()
        // The link button reveals the form that holds the input.
        activity.getBinding().linkButton.performClick()
        assertEquals(View.VISIBLE, activity.getBinding().loginForm.visibility)
        activity.getBinding().subscriptionInput.setText(backend.account().subscriptionUrl())
        activity.getBinding().subscriptionButton.performClick()
        waitFor { activity.isFinishing }
        assertTrue(AtrisSubscriptionManager.isLoggedIn)
        assertEquals(AtrisHomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Signed in, the screen sends the user straight on.
        val again = Robolectric.buildActivity(AtrisLoginActivity::class.java).setup().get()
        assertTrue(again.isFinishing)
    }

    @Test
    fun anEmptyLinkOrOneWithoutServersIsRefusedWithAMessage() {
        val activity = open()
        // Submitting with the field empty is refused on the spot, and no activation starts.
        activity.getBinding().subscriptionButton.performClick()
        assertEquals(View.VISIBLE, activity.getBinding().errorText.visibility)
        assertEquals(activity.getString(R.string.atris_login_link_required), activity.getBinding().errorText.text.toString())
        assertFalse(activity.activationInProgress)
        // A subscription that brings no servers signs nobody in: the screen stays and says so.
        synchronized(backend) { backend.nodes.clear() }
        activity.getBinding().subscriptionInput.setText(backend.account().subscriptionUrl())
        activity.getBinding().subscriptionButton.performClick()
        // Activation runs in the background, so the test waits for its flag to drop before reading
        // the outcome.
        waitFor { !activity.activationInProgress }
        assertEquals(activity.getString(R.string.atris_subscription_sign_in_failed), activity.getBinding().errorText.text.toString())
        assertFalse(activity.isFinishing)
        assertFalse(AtrisSubscriptionManager.isLoggedIn)
    }

    @Test
    fun aSavedSubscriptionSignsInWithOneTap() {
        // Saved before the screen opens so that it is listed; the first child of the container is
        // that entry.
        AtrisSubscriptionManager.ACCOUNT_MANAGER.saveSubscription(backend.account().subscriptionUrl(), "Mine", "", "link", null, null)
        val activity = open()
        activity.getBinding().subscriptionsContainer.getChildAt(0).performClick()
        waitFor { activity.isFinishing }
        assertTrue(AtrisSubscriptionManager.isLoggedIn)
    }

    @Test
    fun themeAndLanguageButtonsSwitchTheSettings() {
        val activity = open()
        activity.getBinding().languageButton.performClick()
        // The read default is "fa", so an unwritten key would not pass; seeing "en" proves the
        // button wrote the value.
        assertEquals("en", AppSettings.getInstance().getString("pref_language", "fa"))
        val before = AppSettings.getInstance().getString("pref_ui_mode_night", "2")
        activity.getBinding().themeButton.performClick()
        // Only a change is asserted, since the starting mode depends on earlier settings.
        assertTrue(before != AppSettings.getInstance().getString("pref_ui_mode_night", "2"))
    }

    @Test
    fun buyingAPlanOpensBilling() {
        val activity = open()
        activity.getBinding().buyButton.performClick()
        assertEquals(AtrisBillingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aWaitingPurchaseIsShownPolledAndLeftToTheProvisioningWork() {
        // Creates a pending purchase on the backend tied to this installation's id, so the screen
        // finds it on start.
        pendingPurchase(backend, AtrisSubscriptionManager.getInstallationId(), "newuser1")
        // The controller is kept so the test can drive pause and stop later.
        val screen = Robolectric.buildActivity(AtrisLoginActivity::class.java).setup()
        val activity = screen.get()
        waitFor { activity.hasPollingPurchases }
        assertEquals(activity.getString(R.string.atris_login_subscription_pending), activity.getBinding().subscriptionStatusText.text.toString())
        assertFalse(AtrisSubscriptionManager.isLoggedIn)
        // Leaving the screen hands the waiting purchase on to the provisioning work.
        screen.pause().stop()
        // After stop, exactly one unique work item exists under that name.
        assertEquals(1, WorkManager.getInstance(activity).getWorkInfosForUniqueWork("atris-guest-provisioning-v1").get().size)
    }

    @Test
    fun aPurchasedSubscriptionIsActivatedOnceApproved() {
        val purchase = pendingPurchase(backend, AtrisSubscriptionManager.getInstallationId(), "newuser2")
        // The purchase is approved before the screen opens, so its first check activates the
        // subscription and finishes the screen without a polling wait.
        backend.approvePurchase(purchase.id)
        val activity = Robolectric.buildActivity(AtrisLoginActivity::class.java).setup().get()
        waitFor { activity.isFinishing }
        assertTrue(AtrisSubscriptionManager.isLoggedIn)
    }

    @Test
    fun thePollDelayIsTheHintClampedToTenToThreeHundredSeconds() {
        val activity = open()
        val looper = shadowOf(Looper.getMainLooper())
        // Each pair is a server hint and the delay it must clamp to: 5 rises to 10, and 900 falls
        // to 300.
        for ((hint, seconds) in listOf(5 to 10L, 900 to 300L)) {
            // The poll's refresh may answer from the 15 s billing cache, and it can end within idleFor:
            // emptied, the cache gives a new answer, which the refresh stores once it has run.
            MobileApiClient.billingCache.entry = null
            // Kept to compare by identity, because a new refresh stores a new response object.
            val before = activity.billingResponse
            activity.renderBilling(JsonCodec.fromJson("""{"purchases":[{"status":"pending","retryAfterSeconds":$hint}]}""", AtrisBillingResponse::class.java))
            // For a hint of 5 the delay is 10 s, so after 9.9 s no refresh has started and the
            // response object is unchanged.
            looper.idleFor(Duration.ofMillis(seconds * 1000 - 100))
            assertFalse(activity.subscriptionLoading)
            assertSame(before, activity.billingResponse)
            // 200 ms more passes the deadline at 10.1 s and fires the poll; for a hint of 900 the
            // two steps are 299.9 s and 300.1 s.
            looper.idleFor(Duration.ofMillis(200))
            waitFor { !activity.subscriptionLoading }
            assertNotSame(before, activity.billingResponse)
        }
    }
}
