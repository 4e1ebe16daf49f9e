/*
 * Robolectric tests that drive the home dashboard against a test backend opened by
 * AtrisTestSession, checking what it renders and how its connect button behaves. Each test opens a
 * session in try-with-resources so it is closed when the test ends, builds the activity through
 * its full start-up, then acts through the view binding. Results are read from the binding, the
 * view model, toasts, or the recorded activity and service starts. Work off the main thread is
 * awaited with SignInTestSupport.waitFor rather than assumed done. The connect tests cover
 * consent, starting and stopping CoreVpnService, a blocked account, a failed check and a revoked
 * session.
 */
package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.VpnService;

import com.belvetec.ang.dto.AtrisAccount;
import com.belvetec.ang.service.CoreVpnService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import cloud.atris.vpn.R;
import unnamed.AccountStore;
import unnamed.AtrisSubscriptionManager;
import unnamed.CoreServiceHolder;
import unnamed.JsonCodec;

@RunWith(RobolectricTestRunner.class)
public class AtrisHomeActivityTest {
    @Test
    public void dashboardShowsTheSignedInAccount() throws Exception {
        // The true argument starts the session signed in; the profile tests pass false to see the
        // signed-out screens.
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            AtrisHomeActivity home = Robolectric.buildActivity(AtrisHomeActivity.class).setup().get();
            // The expected texts come from the account that the session's backend serves: the
            // greeting with its display name, the data left and the days left.
            assertEquals("Hello, Nimbus Demo", home.getBinding().greetingText.getText().toString());
            assertEquals("48.5 GB", home.getBinding().dataRemainingText.getText().toString());
            assertEquals("30", home.getBinding().expiryText.getText().toString());
            assertEquals(3, home.getBinding().trafficProgress.getProgress());
        }
    }

    @Test
    public void dataAndDaysLeftFallBackToLimitAndIsoDateOrInfinity() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            AtrisHomeActivity home = Robolectric.buildActivity(AtrisHomeActivity.class).setup().get();
            // Expiry is five days and one minute away, and the screen shows 6, so a part-day left
            // counts as a whole day; the extra minute keeps the value above exactly five days
            // while the test runs.
            String inFiveDays = java.time.Instant.now().plus(java.time.Duration.ofDays(5)).plusSeconds(60).toString();
            // Stored straight into AccountStore, bypassing the backend, and updateAccountInfo then
            // rereads it; with the 1 GiB and 4 GiB figures, the data shown is their difference, 3
            // GB.
            AccountStore.putString("atris_account", JsonCodec.toJson(new AtrisAccount("u", null, "active", 1L << 30, 0L,
                    4L << 30, null, null, inFiveDays, null, 0L)));
            home.updateAccountInfo();
            assertEquals("3 GB", home.getBinding().dataRemainingText.getText().toString());
            assertEquals("6", home.getBinding().expiryText.getText().toString());
            // A default-constructed account carries no limit and no expiry, so both readings fall
            // back to the infinity sign.
            AccountStore.putString("atris_account", JsonCodec.toJson(new AtrisAccount()));
            home.updateAccountInfo();
            assertEquals("∞", home.getBinding().dataRemainingText.getText().toString());
            assertEquals("∞", home.getBinding().expiryText.getText().toString());
        }
    }

    @Test
    public void connectStartsTheVpnServiceAndDisconnectStopsIt() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            Application app = RuntimeEnvironment.getApplication();
            AtrisHomeActivity home = Robolectric.buildActivity(AtrisHomeActivity.class).setup().get();
            home.getBinding().connectButton.performClick();
            // The system's VPN consent screen (after the notification permission asked on start): the user accepts.
            Intent consent = VpnService.prepare(home);
            // A one-element array lets the lambda hand back the request it pulled.
            ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
            // Each poll takes the next recorded start-for-result, so requests that are not the
            // consent screen, such as the notification permission, are consumed and skipped until
            // the matching one appears.
            SignInTestSupport.waitFor(() -> (asked[0] = shadowOf(home).getNextStartedActivityForResult()) != null
                    && asked[0].intent.filterEquals(consent));
            // Answering RESULT_OK to the consent request is what lets the activity go on to start
            // the service.
            shadowOf(home).receiveResult(asked[0].intent, Activity.RESULT_OK, null);
            SignInTestSupport.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(CoreVpnService.class.getName(), started.getComponent().getClassName());
            // Robolectric only records started services, so the test creates CoreVpnService and
            // delivers the start command itself; without this the status never turns connected.
            ServiceController<CoreVpnService> service = Robolectric.buildService(CoreVpnService.class, started).create().startCommand(0, 1);
            // The view model's status data turns true once the running core reports back, and the
            // title is checked only after that.
            SignInTestSupport.waitFor(() -> Boolean.TRUE.equals(home.getViewModel().getStatusData().getValue()));
            assertEquals(home.getString(R.string.atris_connection_connected), home.getBinding().connectionTitle.getText().toString());

            // A second click on the same button disconnects.
            home.getBinding().connectButton.performClick();
            SignInTestSupport.waitFor(() -> Boolean.FALSE.equals(home.getViewModel().getStatusData().getValue()));
            assertFalse(CoreServiceHolder.coreController.getIsRunning());
            assertEquals(home.getString(R.string.atris_connection_ready), home.getBinding().connectionTitle.getText().toString());
            // The service is destroyed by hand because the controller, not the framework, created
            // it.
            service.destroy();
        }
    }

    @Test
    public void blockedAccountCannotConnect() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            // The backend keeps expiry in epoch seconds; a minute in the past makes the account
            // blocked before the activity opens.
            session.backend.account().expire = java.time.Instant.now().minusSeconds(60).getEpochSecond();
            AtrisHomeActivity home = Robolectric.buildActivity(AtrisHomeActivity.class).setup().get();
            home.getBinding().connectButton.performClick();
            String expired = home.getString(R.string.atris_block_expired);
            // Told by a toast (the silent startup sync may re-render the status line after the check).
            SignInTestSupport.waitFor(() -> expired.equals(ShadowToast.getTextOfLatestToast()));
            // No service start is recorded, so the block stops the connect before consent or
            // service start.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
            // The button is enabled again once the check ends.
            assertTrue(home.getBinding().connectButton.isEnabled());
            // The check is over: the hint no longer says it is checking.
            assertEquals(home.getString(R.string.atris_connection_hint_ready), home.getBinding().connectionHint.getText().toString());
        }
    }

    @Test
    public void aFailedAccountCheckPutsTheConnectionStateBack() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            AtrisHomeActivity home = Robolectric.buildActivity(AtrisHomeActivity.class).setup().get();
            // The backend is stopped after start-up, so only the connect-time account check fails,
            // not the initial load.
            session.backend.stop();
            home.getBinding().connectButton.performClick();
            String failed = home.getString(R.string.atris_connection_check_failed_message);
            SignInTestSupport.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(home.getBinding().connectButton.isEnabled());
            assertEquals(home.getString(R.string.atris_connection_hint_ready), home.getBinding().connectionHint.getText().toString());
        }
    }

    @Test
    public void anExpiredSessionOnConnectLogsOutToSignIn() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            session.backend.account().accessToken = "revoked"; // the backend answers 401
            AtrisHomeActivity home = Robolectric.buildActivity(AtrisHomeActivity.class).setup().get();
            home.getBinding().connectButton.performClick();
            // The session failure ends the home screen: it finishes, the user is signed out, and
            // no VPN service is started.
            SignInTestSupport.waitFor(home::isFinishing);
            assertFalse(AtrisSubscriptionManager.isLoggedIn());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        }
    }

    @Test
    public void bottomNavigationOpensAnotherTab() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            AtrisHomeActivity home = Robolectric.buildActivity(AtrisHomeActivity.class).setup().get();
            shadowOf(home).clearNextStartedActivities(); // the notification permission request
            home.findViewById(R.id.navHome).performClick();
            // Home is the current tab, so clicking it starts nothing.
            assertNull(shadowOf(home).getNextStartedActivity());
            home.findViewById(R.id.navServers).performClick();
            assertEquals(AtrisServersActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void autoConnectFromServersWaitsForTheStateThenChecks() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            ShadowVpnService.setPrepareResult(null); // VPN consent already given
            // Picks the second saved server id, so the session's subscription must hold at least
            // two servers.
            String guid = unnamed.AppPreferences.getServerIds("atris-account").get(1);
            // Auto-connect and the chosen server arrive as intent extras.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtrisHomeActivity.class)
                    .putExtra("atris_auto_connect", true).putExtra("atris_selected_server_guid", guid);
            ActivityController<AtrisHomeActivity> controller = Robolectric.buildActivity(AtrisHomeActivity.class, intent).setup();
            // The chosen guid is stored as the selected server during start-up.
            assertEquals(guid, unnamed.AppPreferences.getSelectedServerGuid());
            // The auto-connect flag is removed from the activity's intent once it has been read.
            assertFalse(controller.get().getIntent().hasExtra("atris_auto_connect"));
            // With consent already given, the state load and account check end in a started
            // service, with no consent screen in between.
            SignInTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        }
    }
}
