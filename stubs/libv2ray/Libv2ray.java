package libv2ray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stands in for libv2ray.Libv2ray, the VPN core's entry points (libv2ray, not served here): the
 * version string, the environment, a controller, and a delay test that really opens a TCP
 * connection to the config's first outbound instead of fetching the test URL through it.
 */
public final class Libv2ray {
    private static final int CONNECT_TIMEOUT_MS = 10000;

    private Libv2ray() {
    }

    public static String checkVersionX() {
        return "Lib v1.0.0, Xray-core v1.8.0 (stand-in)";
    }

    /** Sets where the core finds its geo assets, as the core does; the XUDP base key is unused here. */
    public static void initCoreEnv(String envPath, String key) {
        System.setProperty("xray.location.asset", envPath == null ? "" : envPath);
    }

    public static CoreController newCoreController(CoreCallbackHandler handler) {
        return new CoreController(handler);
    }

    /**
     * Milliseconds to open a TCP connection to outbounds[0]'s server (settings.vnext[0] or
     * settings.servers[0], address and port), at least 1; -1 when the config names none or the
     * connection fails. The test URL is not fetched.
     */
    public static long measureOutboundDelay(String configContent, String url) {
        try {
            return connectMillis(configContent);
        } catch (Exception e) {
            return -1L;
        }
    }

    private static long connectMillis(String configContent) throws Exception {
        JsonObject settings = JsonParser.parseString(configContent).getAsJsonObject()
                .getAsJsonArray("outbounds").get(0).getAsJsonObject().getAsJsonObject("settings");
        JsonArray servers = settings.has("vnext") ? settings.getAsJsonArray("vnext") : settings.getAsJsonArray("servers");
        if (servers == null || servers.size() == 0) {
            throw new Exception("outbound has no server");
        }
        JsonObject server = servers.get(0).getAsJsonObject();
        JsonElement address = server.get("address");
        JsonElement port = server.get("port");
        if (address == null || port == null) {
            throw new Exception("outbound has no address or port");
        }
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            InetSocketAddress target = new InetSocketAddress(address.getAsString(), port.getAsInt());
            socket.connect(target, CONNECT_TIMEOUT_MS);
        }
        return Math.max(1L, (System.nanoTime() - start + 999_999L) / 1_000_000L);
    }
}
