package com.belvetec.ang;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import kotlinx.coroutines.GlobalScope;
import unnamed.CoroutineUtils;
import unnamed.InstalledAppsLoader;
import unnamed.IoDispatcher;
import unnamed.SettingsApplier;

/**
 * The app's process start: the MMKV stores get their folder before any screen reads them, the
 * night mode chosen in the settings is applied, and the core's environment is set up once in the
 * background (CoreManager.initialize, InstalledAppsLoader's second mode). The command-centre worker
 * needs nothing here: the bootstrap sync every screen's resume starts schedules it
 * (CommandCenter.schedulePeriodicWork).
 */
public final class AtrisApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        SettingsApplier.apply(this);
        CoroutineUtils.launch(GlobalScope.INSTANCE, IoDispatcher.instance, null, new InstalledAppsLoader(this, null, 1), 2);
    }
}
