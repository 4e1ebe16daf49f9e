package libv2ray;

/**
 * Stands in for libv2ray.CoreCallbackHandler, the callback interface of the VPN core (libv2ray,
 * not served here) that the app hands to {@link Libv2ray#newCoreController}. The core calls
 * startup() when its loop starts, shutdown() when it stops, and onEmitStatus() with a status line.
 */
public interface CoreCallbackHandler {
    long startup();

    long shutdown();

    long onEmitStatus(long code, String message);
}
