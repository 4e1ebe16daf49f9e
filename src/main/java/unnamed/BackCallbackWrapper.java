package unnamed;

import android.window.OnBackInvokedCallback;

/** Hands the platform's back callback to a {@link BackCallback}. */
public final class BackCallbackWrapper implements OnBackInvokedCallback {
    public final int kind;
    public final BackCallback callback;

    public BackCallbackWrapper(int kind, BackCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onBackInvoked() {
        callback.onBackPressed();
    }
}
