package unnamed;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The direct TCP probe of a server (kind 1): the milliseconds to open a connection to host:port,
 * at least 1, or -1 when it fails.
 */
public final class HostPortTask implements Producer {
    public final int port;
    public final int kind;
    public final String host;
    public final PingBatchWorker worker;

    public HostPortTask(int port, int kind, String host, PingBatchWorker worker) {
        this.port = port;
        this.kind = kind;
        this.host = host;
        this.worker = worker;
    }

    @Override
    public Object produce() {
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), worker.timeoutMs);
            return Math.max(1L, (System.nanoTime() - start) / 1_000_000L);
        } catch (Exception e) {
            return -1L;
        }
    }
}
