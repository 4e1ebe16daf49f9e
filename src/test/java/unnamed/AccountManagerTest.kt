/*
 * Robolectric tests of account handling in AtrisSubscriptionManager and AppComponents, against the
 * BackendServer that WithBackend starts for each test. signIn fetches a subscription with the
 * current token and passes it to the importer. The tests then check the stored account, the
 * servers saved under atris-account, the selected server and the saved subscription list. Other
 * tests cover link allow-listing, refresh with logout on 401, the capped saved list, importing
 * approved purchases, and the order of block reasons.
 */
package unnamed

import com.belvetec.ang.dto.AtrisAccount
import com.belvetec.ang.ui.WithBackend
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendServer

/** Sign-in, refresh, logout, saved list and purchase import against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountManagerTest : WithBackend() {
    /** As the login screen does it: DispatchingSupplier kind 4, then SuspendTask case 5. */
    private fun signIn(link: String) = AtrisSubscriptionManager.importer.subscriptionResult(
        AtrisApiClient.fetchSubscription(link, AtrisSubscriptionManager.token()),
    )

    @Test
    fun signInWithTheStandInLinkStoresTheAccountAndImportsItsServers() {
        val link = backend.account().subscriptionUrl()
        val result = signIn(link)
        assertEquals(4, result.configCount)
        assertTrue(AtrisSubscriptionManager.isLoggedIn)
        assertEquals("nimbus_demo", AtrisSubscriptionManager.getAccount()!!.username)
        val servers = AppSettings.decodeServerList("atris-account")
        assertEquals(4, servers.size)
        assertEquals(servers[0], AppSettings.getSelectedServer())
        assertEquals("127.0.0.1", AppSettings.decodeServerConfig(servers[0])!!.server)
        assertEquals(link, AtrisSubscriptionManager.loadSavedSubscriptions().single().subscriptionUrl)
    }

    @Test
    fun aLinkOutsideTheAllowListOrWithoutServersDoesNotSignIn() {
        // resolveSubscriptionUrl returns null for another host, a non-default port and plain http.
        // The accepted form is trimmed, has its host lowercased and loses the trailing slash.
        assertNull(AtrisSubscriptionManager.resolveSubscriptionUrl(SubscriptionProvider.manager, "https://other.example/sub/abc"))
        assertNull(AtrisSubscriptionManager.resolveSubscriptionUrl(SubscriptionProvider.manager, "https://sub.nimbus.example:8443/sub/abc"))
        assertNull(AtrisSubscriptionManager.resolveSubscriptionUrl(SubscriptionProvider.manager, "http://sub.nimbus.example/sub/abc"))
        assertEquals("https://sub.nimbus.example/sub/abc",
            AtrisSubscriptionManager.resolveSubscriptionUrl(SubscriptionProvider.manager, " https://SUB.nimbus.example/sub/abc/ "))
        // Backend lists are changed under a lock on the backend object. With no nodes, the
        // subscription yields zero configs and the sign-in is not kept.
        synchronized(backend) { backend.nodes.clear() }
        val result = signIn(backend.account().subscriptionUrl())
        assertEquals(0, result.configCount)
        assertFalse(AtrisSubscriptionManager.isLoggedIn)
    }

    @Test
    fun refreshUpdatesTheAccountAndAnExpiredSessionLogsOut() {
        signIn(backend.account().subscriptionUrl())
        // fetchAccount returns the backend's current values, so the changed traffic shows up.
        synchronized(backend) { backend.account().usedTraffic = 7L }
        assertEquals(7L, AppComponents.accounts.fetchAccount()!!.usedTraffic)
        // A new token on the backend makes the stored one stale, so the next fetch fails with 401
        // and the catch logs out.
        synchronized(backend) { backend.account().accessToken = "changed" }
        try {
            AppComponents.accounts.fetchAccount()
        } catch (e: Exception) {
            // As the profile screen does it (AtrisProfileSuspendLambda).
            if (e is HttpStatusException && e.statusCode == 401) AppComponents.accounts.logout()
        }
        assertFalse(AtrisSubscriptionManager.isLoggedIn)
    }

    @Test
    fun logoutClearsTheAccountAndKeepsTheLinkInTheSavedList() {
        val link = backend.account().subscriptionUrl()
        signIn(link)
        // Logout clears the account, the saved URL and the account's server list but keeps the
        // link in the saved list.
        AtrisSubscriptionManager.session.logout()
        assertFalse(AtrisSubscriptionManager.isLoggedIn)
        assertNull(AtrisSubscriptionManager.loadAccount())
        assertEquals("", AtrisSubscriptionManager.getSavedSubscriptionUrl())
        assertTrue(AppSettings.decodeServerList("atris-account").isEmpty())
        assertEquals(link, AtrisSubscriptionManager.loadSavedSubscriptions().single().subscriptionUrl)
    }

    @Test
    fun savedSubscriptionsAreNewestFirstAndAtMostTwenty() {
        // There are 21 saves with newest first, so t21 heads the list and t1 is dropped, leaving
        // t2 last among 20.
        for (i in 1..21) {
            AtrisSubscriptionManager.ACCOUNT_MANAGER.saveSubscription("https://sub.nimbus.example/sub/t$i", "T$i", "", "link", null, null)
        }
        val saved = AtrisSubscriptionManager.loadSavedSubscriptions()
        assertEquals(20, saved.size)
        assertEquals("https://sub.nimbus.example/sub/t21", saved.first().subscriptionUrl)
        assertEquals("https://sub.nimbus.example/sub/t2", saved.last().subscriptionUrl)
    }

    @Test
    fun billingImportsOnlyTheReadyPurchaseAndMarksItForAutoActivation() {
        val installationId = AtrisSubscriptionManager.getInstallationId()
        // Both purchases belong to this installation, but only ready is approved.
        // importBillingPurchases therefore imports one, and its link becomes the only saved
        // subscription and the pending auto-activation URL.
        val ready = BackendServer.Purchase().apply { this.installationId = installationId; planId = 1; serviceUsername = "buyer" }
        val waiting = BackendServer.Purchase().apply { this.installationId = installationId; planId = 2; serviceUsername = "other" }
        synchronized(backend) { backend.purchases.add(ready); backend.purchases.add(waiting) }
        val link = backend.approvePurchase(ready.id)
        val billing = AtrisApiClient.loadBillingWithCache(installationId, true)
        assertEquals(1, AtrisSubscriptionManager.importBillingPurchases(billing))
        assertEquals(listOf(link), AtrisSubscriptionManager.loadSavedSubscriptions().map { it.subscriptionUrl })
        assertEquals(link, PreferenceStore.INSTANCE.get("atris_pending_auto_activation_url"))
    }

    @Test
    fun blockReasonsAreInactiveThenDataThenExpiry() {
        // now is in whole seconds.
        val now = System.currentTimeMillis() / 1000
        assertEquals(AccountBlockReason.INACTIVE, AtrisSubscriptionManager.getAccountError(AtrisAccount(status = "expired")))
        // Both data and expiry fail here and DATA_EXHAUSTED is returned, so data is checked before
        // expiry.
        assertEquals(AccountBlockReason.DATA_EXHAUSTED, AtrisSubscriptionManager.getBlockReason(AtrisAccount(usedTraffic = 5, dataLimit = 5, expire = now - 1)))
        // An expire equal to now already counts as expired, and on_hold is not reported as
        // INACTIVE by getBlockReason.
        assertEquals(AccountBlockReason.EXPIRED, AtrisSubscriptionManager.getBlockReason(AtrisAccount(status = "on_hold", expire = now)))
        // Four of five used, with expiry a minute ahead, gives no reason.
        assertNull(AtrisSubscriptionManager.getBlockReason(AtrisAccount(usedTraffic = 4, dataLimit = 5, expire = now + 60)))
        // token() has the length of a UUID string, 36 characters.
        assertEquals(UUID.randomUUID().toString().length, AtrisSubscriptionManager.token().length)
    }
}
