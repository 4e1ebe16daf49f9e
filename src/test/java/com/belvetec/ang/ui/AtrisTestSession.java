package com.belvetec.ang.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import standin.BackendServer;
import unnamed.AppSettings;
import unnamed.AtrisSubscriptionManager;
import unnamed.MobileApiClient;

/**
 * A signed-in user for the screen tests: the backend stand-in on loopback and its account's
 * subscription link signed in as the sign-in screen does. English, so numbers read plainly.
 */
final class AtrisTestSession implements AutoCloseable {
    final BackendServer backend = new BackendServer();

    AtrisTestSession(boolean signIn) throws Exception {
        backend.start(0);
        System.setProperty(BackendServer.PROPERTY, backend.hostSetting());
        AppSettings.putString("pref_language", "en");
        if (signIn) {
            AtrisSubscriptionManager.ACCOUNT_MANAGER.loginWithResponse(MobileApiClient.loginAccount(
                    backend.account().subscriptionUrl(), null, null, AtrisSubscriptionManager.getInstallationId()));
            assertTrue(AtrisSubscriptionManager.isLoggedIn());
        }
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000L;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20L);
        }
    }

    @Override
    public void close() {
        System.clearProperty(BackendServer.PROPERTY);
        backend.stop();
    }
}
