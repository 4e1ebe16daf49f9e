/*
 * Thin helpers around the platform back-invoked dispatcher. Registering wraps a BackCallback in a
 * BackCallbackWrapper and returns that wrapper, and the wrapper is what unregisterCallback must be
 * given.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackNavigationCompat {
    public static OnBackInvokedCallback registerCallback(Object dispatcher, BackCallback callback) {
        BackCallbackWrapper wrapper = new BackCallbackWrapper(0, callback);
        // 1000000 is the overlay priority
        MultiModeHelper.asBackInvokedDispatcher(dispatcher).registerOnBackInvokedCallback(1000000, wrapper);
        return wrapper;
    }

    public static void unregisterCallback(Object dispatcher, Object callback) {
        // The callback is cast, so anything that is not an OnBackInvokedCallback throws
        // ClassCastException here.
        MultiModeHelper.asBackInvokedDispatcher(dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }

    public static OnBackInvokedDispatcher getDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }
}
