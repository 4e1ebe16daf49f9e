/*
 * Exposes CoreServiceHolder's one core controller and its running check, which reads the
 * controller's own state; it holds nothing else.
 */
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

    public static boolean isRunning(Context context) {
        return CoreServiceHolder.isRunning(context);
    }
}
