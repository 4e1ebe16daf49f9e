package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.belvetec.ang.dto.ConfigResult;
import com.belvetec.ang.service.CoreVpnService;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import libv2ray.CoreCallbackHandler;
import libv2ray.CoreController;
import libv2ray.Libv2ray;

/**
 * The core manager: one core controller for the app. startCore starts CoreVpnService, which runs
 * the selected server's config in the core; stop stops the core and the service. The running state
 * goes out to the screens as a broadcast on cloud.atris.vpn.action.activity (key 31 started, 32
 * failed to start, 41 stopped, 11 / 12 running or not when asked with key 1).
 */
public final class CoreServiceHolder {
    public static final String ACTION_SERVICE = "cloud.atris.vpn.action.service";
    public static final String ACTION_ACTIVITY = "cloud.atris.vpn.action.activity";
    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_STATE_RUNNING = 11;
    public static final int MSG_STATE_NOT_RUNNING = 12;
    public static final int MSG_STATE_START = 3;
    public static final int MSG_STATE_START_SUCCESS = 31;
    public static final int MSG_STATE_START_FAILURE = 32;
    public static final int MSG_STATE_STOP = 4;
    public static final int MSG_STATE_STOP_SUCCESS = 41;
    public static final int MSG_STATE_RESTART = 5;

    public static final CoreController coreController = Libv2ray.newCoreController(new CoreCallback());
    /** The same controller under the name the Kotlin callers use. */
    public static final CoreController controller = coreController;

    private static WeakReference<Service> serviceRef = new WeakReference<>(null);
    private static String currentGuid;

    private CoreServiceHolder() {
    }

    public static void initialize(Context context) {
        Libv2ray.initCoreEnv(context.getFilesDir().getAbsolutePath(), "");
    }

    public static boolean isRunning(Context context) {
        return coreController.getIsRunning();
    }

    /**
     * Starts the VPN service for the selected server; false when no server is selected or the core
     * already runs.
     */
    public static boolean startCore(Context context) {
        if (coreController.getIsRunning()) {
            return false;
        }
        String guid = AppPreferences.getSelectedServerGuid();
        if (guid == null || StringUtils.isBlank(guid) || AppPreferences.getProfile(guid) == null) {
            return false;
        }
        Context app = context.getApplicationContext();
        app.startService(new Intent(app, CoreVpnService.class));
        return true;
    }

    /** Stops the core, then the service. */
    public static void stop(Context context) {
        stopCoreLoop();
        Context app = context.getApplicationContext();
        app.stopService(new Intent(app, CoreVpnService.class));
    }

    /**
     * Run by the service once it is up: builds the selected server's config and starts the core
     * loop with it. Sends key 31 when the core runs, else 32.
     */
    public static boolean startCoreLoop(Service service) {
        if (coreController.getIsRunning()) {
            return true;
        }
        serviceRef = new WeakReference<>(service);
        String guid = AppPreferences.getSelectedServerGuid();
        ConfigResult config = guid == null ? null : ConfigBuilder.getConfig(service, guid);
        if (config == null || !config.getStatus()) {
            AtrisSubscriptionManager.LOGGER.log(6, "cloud.atris.vpn", "StartCore-Manager: no config for " + guid, null);
            sendMessage(service, MSG_STATE_START_FAILURE, "");
            return false;
        }
        try {
            initialize(service);
            coreController.startLoop(config.getContent());
        } catch (Exception e) {
            AtrisSubscriptionManager.LOGGER.log(6, "cloud.atris.vpn", "StartCore-Manager: Failed to start core loop", e);
            sendMessage(service, MSG_STATE_START_FAILURE, "");
            return false;
        }
        currentGuid = config.getGuid();
        sendMessage(service, MSG_STATE_START_SUCCESS, currentGuid == null ? "" : currentGuid);
        return true;
    }

    /** Stops the core loop when it runs and sends key 41. */
    public static void stopCoreLoop() {
        Service service = serviceRef.get();
        if (coreController.getIsRunning()) {
            try {
                coreController.stopLoop();
            } catch (Exception e) {
                AtrisSubscriptionManager.LOGGER.log(6, "cloud.atris.vpn", "StartCore-Manager: Failed to stop V2Ray loop", e);
            }
        }
        currentGuid = null;
        if (service != null) {
            sendMessage(service, MSG_STATE_STOP_SUCCESS, "");
        }
    }

    /** Sends a message to the screens (the activity action) in this package. */
    public static void sendMessage(Context context, int key, Serializable content) {
        try {
            Intent intent = new Intent();
            intent.setAction(ACTION_ACTIVITY);
            intent.setPackage("cloud.atris.vpn");
            intent.putExtra("key", key);
            intent.putExtra("content", content);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            AtrisSubscriptionManager.LOGGER.log(6, "cloud.atris.vpn", "Failed to send message with action: " + ACTION_ACTIVITY, e);
        }
    }

    /** The core's callbacks: a shutdown from the core stops the service. */
    static final class CoreCallback implements CoreCallbackHandler {
        @Override
        public long startup() {
            return 0L;
        }

        @Override
        public long shutdown() {
            Service service = serviceRef.get();
            if (service != null) {
                service.stopSelf();
            }
            return 0L;
        }

        @Override
        public long onEmitStatus(long code, String message) {
            AtrisSubscriptionManager.LOGGER.log(4, "cloud.atris.vpn", "Core: " + message, null);
            return 0L;
        }
    }
}
