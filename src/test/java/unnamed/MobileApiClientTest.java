/*
 * Runs the API client against one MockWebServer that stands for both backend hosts, reached
 * through a system property. It checks which failures are retried on the second host and that
 * client errors fail at once with the server's error text. It also checks that guest billing is
 * served from a cache when fresh and when both hosts fail.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belvetec.ang.dto.AtrisBillingResponse;
import com.belvetec.ang.dto.AtrisCommandAckResponse;
import com.tencent.mmkv.MMKV;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The client's rules: which failures go to the second host, and the guest billing cache. */
@RunWith(RobolectricTestRunner.class)
public class MobileApiClientTest {
    /**
     * One mock server answers for both hosts, and the Host header of each request tells them
     * apart.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // MMKV is initialised before the client is used.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        server.start();
        // Points the client at the mock server. tearDown clears the property so it does not carry
        // into other tests.
        System.setProperty(BackendHosts.PROPERTY, "127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(BackendHosts.PROPERTY);
        server.shutdown();
    }

    private static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code).setBody(body);
    }

    @Test
    public void unreadableAnswersAnd5xxGoToTheSecondHost() throws Exception {
        // A 200 whose body is HTML cannot be parsed, so the same call is repeated on the second
        // host, and that answer is returned.
        server.enqueue(json(200, "<html>captive portal</html>"));
        server.enqueue(json(200, "{\"acknowledged\":true}"));
        assertTrue(AtrisApi.postAnnouncementAck("inst", null, "d-1").getAcknowledged());
        assertEquals("api.nimbus.example", server.takeRequest().getHeader("Host"));
        assertEquals("panel.nimbus.example", server.takeRequest().getHeader("Host"));

        server.enqueue(json(503, "{\"error\":\"down\"}"));
        server.enqueue(json(200, "{\"acknowledged\":true}"));
        // A 503 is retried the same way. The count of 4 is two requests for each of the two calls.
        AtrisCommandAckResponse ack = AtrisApi.fetchWithFallback(AtrisCommandAckResponse.class, "/api/mobile/commands", "inst", "");
        assertTrue(ack.getAcknowledged());
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void onlyNetworkAndParseFailuresAndStatusesFrom500AreRetried() {
        assertTrue(MobileApiClient.isRetryable(new java.net.ConnectException("refused")));
        // Statuses of 500 and up are retryable and 499 is not, so the boundary sits at 500.
        assertTrue(MobileApiClient.isRetryable(new ApiStatusException("x", 500)));
        assertTrue(!MobileApiClient.isRetryable(new ApiStatusException("x", 499)));
    }

    @Test
    public void clientErrorsAreThrownAtOnceWithTheServersMessage() {
        server.enqueue(json(404, "{\"error\":\"Command not found\"}"));
        try {
            // A 404 is not retried. After a single request, the exception carries the error field
            // of the JSON body as its message and the status as its code.
            AtrisApi.postCommandAck("inst", null, "c-1", "failed", null, "command_failed", "x");
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof ApiStatusException);
            assertEquals("Command not found", e.getMessage());
            assertEquals(404, ((ApiStatusException) e).getCode());
        }
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void billingIsServedFromTheCacheWhenFreshAndWhenBothHostsFail() {
        // Clears the guest entry, so the first call must fetch.
        MobileApiClient.clearBillingCache("guest");
        server.enqueue(json(200, "{\"plans\":[{\"id\":1,\"title\":\"P\"}],\"purchases\":[]}"));
        AtrisBillingResponse first = MobileApiClient.loadBillingWithCache("guest", false);
        // Within the fresh window the same object comes back with no new request.
        assertSame(first, MobileApiClient.loadBillingWithCache("guest", false));
        assertEquals(1, server.getRequestCount());
        server.enqueue(json(503, "{}"));
        server.enqueue(json(502, "{}"));
        // With the flag true both hosts are asked. Both answer 5xx, so the cached object is
        // returned, and the count grows by the two failed tries to 3.
        assertSame(first, MobileApiClient.loadBillingWithCache("guest", true));
        assertEquals(3, server.getRequestCount());
    }
}
