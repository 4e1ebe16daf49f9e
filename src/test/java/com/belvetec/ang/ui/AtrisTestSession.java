package com.belvetec.ang.ui;

import static org.junit.Assert.assertTrue;

import standin.BackendServer;
import unnamed.AppSettings;
import unnamed.AtrisSubscriptionManager;
import unnamed.MobileApiClient;

/**
 * A signed-in user for the screen tests: the backend stand-in on loopback and its account's
 * subscription link signed in as the sign-in screen does. English, so numbers read plainly.
 */
public final class AtrisTestSession implements AutoCloseable {
    public final BackendServer backend = SignInTestSupport.INSTANCE.startBackend();

    public AtrisTestSession(boolean signIn) throws Exception {
        AppSettings.putString("pref_language", "en");
        if (signIn) {
            AtrisSubscriptionManager.ACCOUNT_MANAGER.loginWithResponse(MobileApiClient.loginAccount(
                    backend.account().subscriptionUrl(), null, null, AtrisSubscriptionManager.getInstallationId()));
            assertTrue(AtrisSubscriptionManager.isLoggedIn());
        }
    }

    @Override
    public void close() {
        SignInTestSupport.INSTANCE.stopBackend(backend);
    }
}
