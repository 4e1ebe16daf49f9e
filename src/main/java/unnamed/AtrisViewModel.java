/*
 * Keeps statusData in step with the core service: sync registers a receiver once, may seed the
 * value from the service's current running check, then broadcasts a register request so that a
 * running service answers with its state; onCleared unregisters the receiver.
 */
package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * The home screen's view model. statusData is the VPN running state: it follows the core
 * service's messages on cloud.atris.vpn.action.activity (11 / 31 running, 12 / 32 / 41 not).
 */
public final class AtrisViewModel extends AppViewModel {
    /**
     * Holds a Boolean; it is null until the first sync or the first state broadcast sets it.
     */
    private final LiveDataHolder statusData = new LiveDataHolder();
    private BroadcastReceiver receiver;

    public AtrisViewModel(Application application) {
        super(application);
    }

    public LiveDataHolder getStatusData() {
        return statusData;
    }

    /**
     * Listens for the service's messages (once), takes the core's state now, and asks a running
     * service for its state (key 1).
     */
    public void sync(boolean force) {
        // The null check keeps registration to one receiver per view model however often sync is
        // called.
        if (receiver == null) {
            receiver = new StateReceiver();
            ContextCompat.registerReceiver(application, receiver, new IntentFilter(CoreServiceHolder.ACTION_ACTIVITY),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        // Without force, a value already set is kept; for example, the first sync(false) sets it
        // from isRunning, and a later sync(false) only sends the request again.
        if (force || statusData.getValue() == null) {
            statusData.setValue(CoreServiceHolder.isRunning(application));
        }
        try {
            Intent intent = new Intent(CoreServiceHolder.ACTION_SERVICE);
            // Limits the request to the app's own package, matching a receiver that is registered
            // as not exported.
            intent.setPackage("cloud.atris.vpn");
            intent.putExtra("key", CoreServiceHolder.MSG_REGISTER_CLIENT);
            intent.putExtra("content", "");
            application.sendBroadcast(intent);
        } catch (Exception e) {
            AtrisSubscriptionManager.LOGGER.log(6, "cloud.atris.vpn", "Failed to send message with action: " + CoreServiceHolder.ACTION_SERVICE, e);
        }
    }

    @Override
    protected void onCleared() {
        // The null check lets onCleared run even when sync never registered a receiver.
        if (receiver != null) {
            application.unregisterReceiver(receiver);
            receiver = null;
        }
        super.onCleared();
    }

    final class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getIntExtra("key", 0)) {
                case CoreServiceHolder.MSG_STATE_RUNNING:
                case CoreServiceHolder.MSG_STATE_START_SUCCESS:
                    // postValue hands the value to the main thread; any key not listed here leaves
                    // statusData unchanged.
                    statusData.postValue(Boolean.TRUE);
                    break;
                case CoreServiceHolder.MSG_STATE_NOT_RUNNING:
                case CoreServiceHolder.MSG_STATE_START_FAILURE:
                case CoreServiceHolder.MSG_STATE_STOP_SUCCESS:
                    statusData.postValue(Boolean.FALSE);
                    break;
                default:
                    break;
            }
        }
    }
}
