/*
 * Robolectric tests of the server list screen. Each test runs inside an AtrisTestSession that
 * signs in against a local BackendServer, so the list shows four rows. One test closes a port so
 * that one ping fails, one checks that picking a row starts AtrisHomeActivity with auto-connect
 * extras, one stops the backend before a reload, and one walks delay values through bindPingLabel
 * to check the colour bands. Results that arrive later are awaited with SignInTestSupport.waitFor,
 * which idles the main looper until the condition holds or ten seconds pass.
 */
package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belvetec.ang.dto.entities.ProfileItem;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cloud.atris.vpn.R;
import unnamed.AppPreferences;
import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class AtrisServersActivityTest {
    @Test
    public void listsTheSubscriptionServersAndPingsThem() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            // The ids are read from the list stored under the account's key. The first one is made
            // unreachable and the rest are expected to answer.
            List<String> ids = AppPreferences.getServerIds("atris-account");
            // One server's port is closed: its ping fails, the open ones give a delay.
            int closedPort;
            // Binding to port 0 lets the OS pick a free port, and closing the socket at the end of
            // the block leaves a port that nothing listens on.
            try (ServerSocket socket = new ServerSocket(0)) {
                closedPort = socket.getLocalPort();
            }
            ProfileItem closed = AppPreferences.getProfile(ids.get(0));
            // The edited profile is written back with encodeServerConfig before the activity is
            // built, so the ping run that follows sees the closed port.
            closed.setServerPort(String.valueOf(closedPort));
            AppSettings.encodeServerConfig(ids.get(0), closed);

            AtrisServersActivity servers = Robolectric.buildActivity(AtrisServersActivity.class).setup().get();
            // setup() runs create, start and resume, so the list is filled by the time get()
            // returns, with one child per server.
            assertEquals(4, servers.getBinding().serverList.getChildCount());
            servers.startPingTest();
            String again = servers.getString(R.string.atris_servers_ping_again);
            // The button's text turning into the ping-again label marks the end of the run.
            // waitFor polls for it while draining the main looper, where the results are posted.
            SignInTestSupport.waitFor(() -> again.contentEquals(servers.getBinding().pingButton.getText()));

            // delayViews is keyed by server id. The failed server shows the failure string, and
            // its stored delay is -1, the same value bindPingLabel paints in the danger colour.
            assertEquals(servers.getString(R.string.atris_servers_ping_failed), ((TextView) servers.delayViews.get(ids.get(0))).getText().toString());
            assertEquals(-1L, AppPreferences.getAffiliationInfo(ids.get(0)).getTestDelayMillis());
            // Every other server must have a positive stored delay, so a zero would also fail this
            // check.
            for (String id : ids.subList(1, ids.size())) {
                assertTrue(AppPreferences.getAffiliationInfo(id).getTestDelayMillis() > 0L);
            }
        }
    }

    @Test
    public void selectingAServerOpensHomeToConnectToIt() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            String second = AppPreferences.getServerIds("atris-account").get(1);
            AtrisServersActivity servers = Robolectric.buildActivity(AtrisServersActivity.class).setup().get();
            // Clicking the row at index 1 selects that server: the started intent carries
            // auto-connect true and its id, and the selection is also stored in AppPreferences.
            servers.getBinding().serverList.getChildAt(1).performClick();
            Intent next = shadowOf(servers).getNextStartedActivity();
            assertEquals(AtrisHomeActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("atris_auto_connect", false));
            assertEquals(second, next.getStringExtra("atris_selected_server_guid"));
            assertEquals(second, AppPreferences.getSelectedServerId());
        }
    }

    @Test
    public void aReloadWithTheBackendUnreachableSaysItFailed() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            AtrisServersActivity servers = Robolectric.buildActivity(AtrisServersActivity.class).setup().get();
            // The backend is stopped after setup, so the first load succeeds and only the reload
            // meets a closed server.
            session.backend.stop();
            servers.getBinding().reloadButton.performClick();
            String failed = servers.getString(R.string.atris_profile_sync_failed);
            // The toast comes from background work, hence waitFor. The count checked afterwards
            // shows the failed reload kept the four existing rows.
            SignInTestSupport.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(4, servers.getBinding().serverList.getChildCount());
        }
    }

    @Test
    public void delayBandsColourTheLabel() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            AtrisServersActivity servers = Robolectric.buildActivity(AtrisServersActivity.class).setup().get();
            TextView label = new TextView(servers);
            // Each delay is paired with its expected colour: -1 is danger, 0 is muted, up to 180
            // is success, 181 to 350 is gold, and above 350 is danger. The pairs 180/181 and
            // 350/351 pin both edges of each band.
            long[] delays = {-1L, 0L, 180L, 181L, 350L, 351L};
            int[] colours = {R.color.atris_danger, R.color.atris_muted, R.color.atris_success, R.color.atris_gold, R.color.atris_gold, R.color.atris_danger};
            for (int i = 0; i < delays.length; i++) {
                servers.bindPingLabel(label, delays[i]);
                assertEquals(servers.getColor(colours[i]), label.getCurrentTextColor());
            }
            // After the loop the label holds the last value, 351, so its text must be the
            // formatted ping string with that number.
            assertEquals(servers.getString(R.string.atris_servers_ping_value, 351L), label.getText().toString());
            servers.bindPingLabel(label, 0L);
            // A zero delay shows a dash instead of a number.
            assertEquals("—", label.getText().toString());
        }
    }
}
