/*
 * Forwards every call to CoreServiceHolder and exposes its one core controller, so this class
 * keeps no state of its own.
 */
package unnamed;

import android.content.Context;

import libv2ray.CoreController;

/**
 * The core manager ({@link CoreServiceHolder}) under another name.
 */
public final class CoreManager {
    public static final CoreController coreController = CoreServiceHolder.coreController;

    private CoreManager() {
    }

    /**
     * False when the core already runs or when no selected server has a stored profile.
     */
    public static boolean startVpn(Context context) {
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
