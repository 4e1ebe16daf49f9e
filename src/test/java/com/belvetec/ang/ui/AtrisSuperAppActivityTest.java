package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AtrisSuperAppActivityTest {
    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() throws Exception {
        // The screen's resume syncs the command centre, which may schedule its worker.
        server.start(0);
        System.setProperty(BackendServer.PROPERTY, server.hostSetting());
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty(BackendServer.PROPERTY);
        server.stop();
    }

    @Test
    public void launcherOpensAndItsActionOpensSignIn() {
        AtrisSuperAppActivity hub = Robolectric.buildActivity(AtrisSuperAppActivity.class).setup().get();
        assertEquals(hub.getString(cloud.atris.vpn.R.string.atris_language_persian), hub.getBinding().languageButton.getText().toString());

        hub.getBinding().actionButton.performClick();

        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(AtrisLoginActivity.class.getName(), next.getComponent().getClassName());
        AtrisLoginActivity login = Robolectric.buildActivity(AtrisLoginActivity.class, next).setup().get();
        assertFalse(login.isFinishing());
    }
}
