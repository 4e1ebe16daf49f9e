package unnamed;

import static org.junit.Assert.assertEquals;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;

public class BackendHostsTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty(BackendHosts.PROPERTY);
        server.shutdown();
    }

    @Test
    public void appHostsGoToTheSettingAndKeepTheirHostHeader() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();
        System.setProperty(BackendHosts.PROPERTY, "127.0.0.1:" + server.getPort());
        HttpRequestBuilder request = new HttpRequestBuilder();
        request.url("https://panel.nimbus.example/api/mobile/bootstrap");
        try (ResponseHolder response = new DnsOverrideClient(new OkHttpClientHolder(new OkHttpClientBuilder()), new RequestHolder(request), false).execute()) {
            assertEquals("ok", response.body.string());
        }
        assertEquals("panel.nimbus.example", server.takeRequest().getHeader("Host"));
        assertEquals("https://user.dav.test/x", BackendHosts.rewrite("https://user.dav.test/x"));
    }
}
