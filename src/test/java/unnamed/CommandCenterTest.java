/*
 * Runs the command centre against a local backend. A tracked screen's resume triggers a sync that
 * stores the bootstrap, runs and acknowledges queued commands, schedules periodic work and shows
 * an announcement or incident dialog. setUp ties the app to the backend's account and English
 * text, and clears the command centre's dialog reference and sync job, since both outlive a test.
 * Other tests drive the periodic worker through WorkManager's test driver and check release
 * acknowledgements against a stopped and then a restarted backend. One test also feeds the worker
 * a bootstrap with another schema version from a local test server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.TestListenableWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.belvetec.ang.dto.AtrisBootstrapResponse;
import com.belvetec.ang.handler.AtrisCommandCenterWorker;
import com.belvetec.ang.ui.BaseScreenTest.TrackedScreen;
import com.belvetec.ang.ui.SignInTestSupport;
import com.belvetec.ang.ui.WithBackend;

import java.net.InetAddress;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import standin.BackendServer;

/** The command centre against the backend stand-in: resume sync, periodic worker, dialogs, acks. */
@RunWith(RobolectricTestRunner.class)
public class CommandCenterTest extends WithBackend {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The stored subscription id ties the app's calls to the backend's account.
        KeyValueStore.instance.put("atris_app_subscription_id", backend.account().subscriptionId);
        // English is set because the dialogs are expected to show English titles, such as the
        // incident's titleEn.
        AppSettings.putString("pref_language", "en");
        // The command centre is an object: forget the previous test's dialog and sync job.
        CommandCenter.INSTANCE.setActiveDialog(new WeakReference<>(null));
        AnnouncementHandler.syncJob = null;
    }

    @Test
    public void resumeSyncStoresBootstrapSchedulesWorkerAndRunsCommand() throws Exception {
        // queueCommand returns the id under which the command and its acknowledgement can be found
        // later.
        String commandId = backend.queueCommand(backend.account(), "clear_billing_cache");

        Robolectric.buildActivity(TrackedScreen.class).setup();
        // Opening the screen starts the sync, and the test waits until the job exists and has
        // completed.
        SignInTestSupport.waitFor(() -> AnnouncementHandler.syncJob != null && AnnouncementHandler.syncJob.isCompleted());

        assertNotNull(CommandCenter.INSTANCE.loadBootstrap());
        BackendServer.Command command = command(commandId);
        assertEquals("acknowledged", command.ackStatus);
        assertEquals("billing_cache_cleared", command.ackResultCode);
        // A 15-minute period is stored, and exactly one unique work entry is enqueued under the
        // command centre's name.
        assertEquals(15L, AppSettings.preferences().decodeLong("atris_command_center_periodic_minutes"));
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork("atris-command-center-v1").get().size());
        // Exactly one release acknowledgement with event checked reaches the backend.
        assertEquals(1, backend.releaseAcks.stream().filter(a -> "checked".equals(a.get("event"))).count());
    }

    @Test
    public void announcementIsShownUpToItsLimitAndAcknowledged() {
        Map<String, Object> announcement = backend.announcements.get(0);
        ActivityController<TrackedScreen> screen = Robolectric.buildActivity(TrackedScreen.class).setup();
        String pendingKey = "atris_message_ack_pending_" + announcement.get("deliveryId");
        // The pending flag reads as true when absent, so the wait ends only once it has been
        // written as false after the acknowledgement.
        SignInTestSupport.waitFor(() -> !AppSettings.preferences().getBoolean(pendingKey, true));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Welcome", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Impressions are counted per announcement id, while acknowledgement uses the delivery id;
        // one showing gives 1.
        assertEquals(1, AppSettings.preferences().getInt(0, "atris_announcement_impressions_" + announcement.get("id")));
        assertTrue(backend.acknowledgedDeliveries.contains(announcement.get("deliveryId")));

        dialog.dismiss();
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After dismissal and a resume no new dialog appears, because the latest dialog is still
        // the dismissed one.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void openActionOnlyForTrustedHttpsHostsAndOpensTheBrowser() {
        // The announcement gets a url action on an https host under app-host.example.
        backend.announcements.get(0).put("action", Map.of("kind", "url", "value", "https://news.app-host.example/n/1"));
        ActivityController<TrackedScreen> screen = Robolectric.buildActivity(TrackedScreen.class).setup();
        SignInTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral button carries the action, and idling lets the browser intent be started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://news.app-host.example/n/1", opened.getDataString());
        // A host that merely ends with the same letters is refused, as is the right host over
        // plain http.
        assertFalse(CommandCenter.INSTANCE.isTrustedUrl("https://badapp-host.example/n/1"));
        assertFalse(CommandCenter.INSTANCE.isTrustedUrl("http://app-host.example/n/1"));
    }

    @Test
    public void majorIncidentIsShownOnceWhenNoAnnouncementIsEligible() {
        // With no announcement left, the incident becomes the dialog to show; a random id keeps
        // its seen flag fresh.
        backend.announcements.clear();
        String incidentId = UUID.randomUUID().toString();
        backend.incidents.add(Map.of("id", incidentId, "serviceArea", "connection", "severity", "major",
                "status", "investigating", "titleFa", "", "titleEn", "Slow servers", "messageFa", "", "messageEn", "We are on it."));
        ActivityController<TrackedScreen> screen = Robolectric.buildActivity(TrackedScreen.class).setup();
        SignInTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Slow servers", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The incident is marked seen when shown, so the resume below brings no second dialog.
        assertTrue(AppSettings.preferences().getBoolean("atris_incident_seen_" + incidentId, false));
        dialog.dismiss();
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void periodicWorkerAcknowledgesUnknownCommandAsFailed() throws Exception {
        String commandId = backend.queueCommand(backend.account(), "format_disk");
        // Scheduling with 15 minutes enqueues the unique work that the driver then releases.
        CommandCenter.INSTANCE.schedulePeriodicWork(context, 15L);
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("atris-command-center-v1").get();
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(context);
        driver.setAllConstraintsMet(work.get(0).getId());
        // Marking the constraints and the period delay as met lets the worker run now instead of
        // after 15 minutes.
        driver.setPeriodDelayMet(work.get(0).getId());
        SignInTestSupport.waitFor(() -> command(commandId).ackStatus != null);

        // An unknown command is acknowledged as failed with the command_failed error code.
        assertEquals("failed", command(commandId).ackStatus);
        assertEquals("command_failed", command(commandId).ackErrorCode);
    }

    @Test
    public void releaseIsAcknowledgedOncePerVersionAndOnlyWhenTheServerAnswers() {
        AtrisBootstrapResponse bootstrap = JsonCodec.decode("{\"release\":{\"id\":\"r1\",\"versionCode\":4000116,\"versionName\":\"1.0.16\"}}",
                AtrisBootstrapResponse.class);
        // With the backend stopped the report cannot reach it, and the release is not recorded as
        // checked.
        backend.stop();
        CommandCenter.INSTANCE.reportReleaseChecked(bootstrap);
        assertFalse(AppSettings.preferences().getBoolean("atris_release_checked_4000116", false));

        // A new backend replaces the field, so acknowledgements are counted on the running one.
        backend = SignInTestSupport.INSTANCE.startBackend();
        CommandCenter.INSTANCE.reportReleaseChecked(bootstrap);
        CommandCenter.INSTANCE.reportReleaseChecked(bootstrap);
        // Two reports for the same version give one acknowledgement, and the flag for 4000116 is
        // then set.
        assertEquals(1, backend.releaseAcks.size());
        assertTrue(AppSettings.preferences().getBoolean("atris_release_checked_4000116", false));
    }

    @Test
    public void workerRejectsOtherSchemaVersionsWithoutStoringAnything() throws Exception {
        try (MockWebServer backend = new MockWebServer()) {
            // The top-level schemaVersion is 2; setting BackendServer.PROPERTY to this server's
            // address sends the worker's bootstrap request here, as the path check below confirms.
            backend.enqueue(new MockResponse().setBody("{\"schemaVersion\":2,\"config\":{\"values\":{\"schemaVersion\":1}}}"));
            backend.start(InetAddress.getLoopbackAddress(), 0);
            System.setProperty(BackendServer.PROPERTY, "127.0.0.1:" + backend.getPort());

            ListenableWorker.Result result = TestListenableWorkerBuilder.from(context, AtrisCommandCenterWorker.class).build().startWork().get();

            // The mismatch yields retry, and no bootstrap is stored and no periodic work is
            // scheduled.
            assertEquals(ListenableWorker.Result.retry(), result);
            assertEquals("/api/mobile/bootstrap", backend.takeRequest().getPath());
            assertNull(AppSettings.preferences().getString("atris_command_center_bootstrap_v1"));
            assertTrue(WorkManager.getInstance(context).getWorkInfosForUniqueWork("atris-command-center-v1").get().isEmpty());
        }
    }

    private BackendServer.Command command(String id) {
        // The list is read under the backend's lock, and orElseThrow fails the test if no command
        // has that id.
        synchronized (backend) {
            return backend.commands.stream().filter(c -> c.id.equals(id)).findFirst().orElseThrow();
        }
    }
}
