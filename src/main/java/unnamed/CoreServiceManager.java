package unnamed;

import android.content.Context;

import libv2ray.CoreController;

/**
 * The core manager ({@link CoreServiceHolder}) under another name.
 */
public final class CoreServiceManager {
    public static final CoreController coreController = CoreServiceHolder.coreController;

    private CoreServiceManager() {
    }

    public static boolean startVpn(Context context) {
        return CoreServiceHolder.startCore(context);
    }

    public static boolean startCore(Context context) {
        return CoreServiceHolder.startCore(context);
    }

    public static void stop(Context context) {
        CoreServiceHolder.stop(context);
    }

    public static boolean isRunning(Context context) {
        return CoreServiceHolder.isRunning(context);
    }

    public static void initialize(Context context) {
        CoreServiceHolder.initialize(context);
    }
}
