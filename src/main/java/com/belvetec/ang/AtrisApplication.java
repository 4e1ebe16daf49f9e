package com.belvetec.ang;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import unnamed.SettingsApplier;

/**
 * The app's process start: the MMKV stores get their folder before any screen reads them, and the
 * night mode chosen in the settings is applied. The command-centre worker needs nothing here: the
 * bootstrap sync every screen's resume starts schedules it (CommandCenter.schedulePeriodicWork).
 */
public final class AtrisApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        SettingsApplier.apply(this);
    }
}
