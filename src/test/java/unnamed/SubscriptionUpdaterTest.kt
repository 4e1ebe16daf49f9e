/*
 * Updates one subscription against a mock server and checks that the parsed servers are stored
 * under the subscription's id in link order and that its user agent is sent. It also checks that a
 * failed update leaves the stored list as it was.
 */
package unnamed

import android.util.Base64
import com.belvetec.ang.dto.SubscriptionUpdateResult
import com.belvetec.ang.dto.entities.SubscriptionCache
import com.belvetec.ang.dto.entities.SubscriptionItem
import com.tencent.mmkv.MMKV
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SubscriptionUpdaterTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        System.clearProperty(BackendHosts.PROPERTY)
        server.shutdown()
    }

    @Test
    fun storesTheParsedServersUnderTheSubscriptionAndKeepsThemWhenAnUpdateFails() {
        // Setup runs inside the test itself, and tearDown clears the host property and stops the
        // server.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        server.start()
        System.setProperty(BackendHosts.PROPERTY, "127.0.0.1:" + server.port)
        // Three lines, of which two are share links and one is not. The first update is expected
        // to report (2, 1, 0, 0).
        val links = "trojan://pw@a.example:443#A\nnot a link\nvless://u@b.example:8443?security=tls#B\n"
        server.enqueue(MockResponse().setBody(Base64.encodeToString(links.toByteArray(), Base64.DEFAULT)))
        val item = SubscriptionItem("Nimbus VPN", "https://sub.nimbus.example/sub/abc", userAgent = "Nimbus/1.0.15 Android")
        val sub = SubscriptionCache("atris-account", item)

        assertEquals(SubscriptionUpdateResult(2, 1, 0, 0), SubscriptionUpdater.updateSubscription(sub))
        // The item's userAgent is sent as the User-Agent header.
        assertEquals("Nimbus/1.0.15 Android", server.takeRequest().getHeader("User-Agent"))
        val ids = AppSettings.decodeServerList("atris-account")
        assertEquals(listOf("A", "B"), ids.map { AppSettings.decodeServerConfig(it)!!.remarks })
        // Each stored profile carries the subscription's id.
        assertEquals("atris-account", AppSettings.decodeServerConfig(ids[0])!!.subscriptionId)

        server.enqueue(MockResponse().setResponseCode(500))
        // A 500 gives (0, 0, 1, 0), and the server list under the id is unchanged.
        assertEquals(SubscriptionUpdateResult(0, 0, 1, 0), SubscriptionUpdater.updateSubscription(sub))
        assertEquals(ids, AppSettings.decodeServerList("atris-account"))
    }
}
