package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.WebSocket;

/** A WebSocket connection: the socket, once open, and whether it is connected. */
public final class WebSocketClient {
    public final AtomicBoolean connected = new AtomicBoolean(false);
    public volatile WebSocket socket;

    /** Closes the connection normally and marks it disconnected. */
    public static void disconnect(WebSocketClient client) {
        WebSocket socket = client.socket;
        if (socket != null) {
            socket.close(1000, null);
        }
        client.socket = null;
        client.connected.set(false);
    }
}
