package libv2ray;

import com.google.gson.JsonParser;

/**
 * Stands in for libv2ray.CoreController, the running VPN core (libv2ray, not served here). It keeps
 * the running state from startLoop to stopLoop and calls the handler back as the core does; it
 * carries no traffic.
 */
public class CoreController {
    private final CoreCallbackHandler handler;
    private volatile boolean running;

    CoreController(CoreCallbackHandler handler) {
        this.handler = handler;
    }

    /** Starts the core with a v2ray JSON config; a config that is not a JSON object is an error. */
    public synchronized void startLoop(String configContent) throws Exception {
        if (running) {
            return;
        }
        try {
            JsonParser.parseString(configContent).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Exception("config error: " + e.getMessage(), e);
        }
        running = true;
        handler.startup();
        handler.onEmitStatus(0, "Started successfully, running");
    }

    public void stopLoop() throws Exception {
        synchronized (this) {
            if (!running) {
                return;
            }
            running = false;
        }
        handler.shutdown();
        handler.onEmitStatus(0, "Core stopped");
    }

    public boolean getIsRunning() {
        return running;
    }
}
