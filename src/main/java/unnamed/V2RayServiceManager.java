package unnamed;

import android.content.Context;

/**
 * The core manager ({@link CoreServiceHolder}) under another name.
 */
public final class V2RayServiceManager {
    private V2RayServiceManager() {
    }

    public static void stop(Context context) {
        CoreServiceHolder.stop(context);
    }
}
