package com.belvetec.ang.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import kotlinx.coroutines.Job;

import unnamed.CoreServiceHolder;

/**
 * The core service without a VPN interface (root mode): it runs the core loop alone. serviceJob is
 * the job of its setup work that BackgroundTaskCoroutine's cancelServiceJob cancels and joins (none is
 * started here).
 */
public final class CoreRootService extends Service {
    public Job serviceJob;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!CoreServiceHolder.startCoreLoop(this)) {
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        CoreServiceHolder.stopCoreLoop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
