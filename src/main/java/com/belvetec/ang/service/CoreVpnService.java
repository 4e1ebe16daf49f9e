package com.belvetec.ang.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import androidx.core.content.ContextCompat;

import java.net.InetAddress;

import unnamed.AtrisSubscriptionManager;
import unnamed.CoreRestartWaiter;
import unnamed.CoreServiceHolder;

/**
 * The VPN service: sets up the TUN interface and runs the selected server's config in the core
 * (through {@link CoreServiceHolder}). It takes the service messages (action
 * cloud.atris.vpn.action.service): 1 asks for the state, 3 start, 4 stop, 5 restart.
 */
public final class CoreVpnService extends VpnService {
    private ParcelFileDescriptor tunInterface;
    private BroadcastReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new ServiceMessageReceiver();
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(CoreServiceHolder.ACTION_SERVICE),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setupTun();
        if (!CoreServiceHolder.startCoreLoop(this)) {
            stopSelf();
        }
        return START_STICKY;
    }

    /** The TUN interface the core's traffic goes through; a failure is logged. */
    private void setupTun() {
        if (tunInterface != null) {
            return;
        }
        try {
            Builder builder = new Builder();
            builder.setSession("Atris");
            builder.setMtu(1500);
            builder.addAddress(InetAddress.getByName("10.10.14.1"), 30);
            builder.addRoute(InetAddress.getByName("0.0.0.0"), 0);
            builder.addDnsServer(InetAddress.getByName("1.1.1.1"));
            builder.addDisallowedApplication(getPackageName());
            tunInterface = builder.establish();
        } catch (Exception e) {
            AtrisSubscriptionManager.LOGGER.log(6, "cloud.atris.vpn", "StartCore-VPN: Failed to establish the VPN interface", e);
        }
    }

    @Override
    public void onRevoke() {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        CoreServiceHolder.stopCoreLoop();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (tunInterface != null) {
            try {
                tunInterface.close();
            } catch (Exception ignored) {
            }
            tunInterface = null;
        }
        super.onDestroy();
    }

    final class ServiceMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getIntExtra("key", 0)) {
                case CoreServiceHolder.MSG_REGISTER_CLIENT:
                    CoreServiceHolder.sendMessage(CoreVpnService.this,
                            CoreServiceHolder.coreController.getIsRunning()
                                    ? CoreServiceHolder.MSG_STATE_RUNNING
                                    : CoreServiceHolder.MSG_STATE_NOT_RUNNING, "");
                    break;
                case CoreServiceHolder.MSG_STATE_START:
                    CoreServiceHolder.startCoreLoop(CoreVpnService.this);
                    break;
                case CoreServiceHolder.MSG_STATE_STOP:
                    stopSelf();
                    break;
                case CoreServiceHolder.MSG_STATE_RESTART:
                    // Stop, then start again once the core has stopped (CoreRestartWaiter).
                    CoreServiceHolder.stopCoreLoop();
                    CoreRestartWaiter.restart(getApplicationContext());
                    break;
                default:
                    break;
            }
        }
    }
}
