/*
 * Robolectric tests of BackupActivity covering backups to a picked file and to a WebDAV server,
 * sharing, the path check on restore, and the WebDAV settings. Each backup or restore starts with
 * a click on an option that opens a list dialog, and pick() chooses an item: 0 for a local
 * document and 1 for WebDAV, as these tests use them. The pref_backup_probe setting is changed
 * between backup and restore to show what the restore brought back. For the WebDAV round trip, a
 * MockWebServer keeps the last PUT body and serves it back to GET.
 */
package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.belvetec.ang.dto.entities.WebDavConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cloud.atris.vpn.R;
import unnamed.AppSettings;
import unnamed.BackupBinding;
import unnamed.BackupState;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so its views and binding are
     * ready.
     */
    private static BackupActivity open() {
        return Robolectric.buildActivity(BackupActivity.class).setup().get();
    }

    /**
     * The binding is read from the activity's lazy delegate field, binding$delegate, and cast to
     * BackupBinding.
     */
    private static BackupBinding binding(BackupActivity activity) {
        return (BackupBinding) activity.binding$delegate.getValue();
    }

    /**
     * Clicks item which in the most recent AlertDialog, the chooser opened by the last option
     * click.
     */
    private static void pick(int which) {
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    @Test
    public void aBackupWrittenToAPickedFileAndRestoredBringsTheSettingsBack() throws Exception {
        BackupActivity activity = open();
        // The value set before the backup is the one the restore must bring back.
        AppSettings.putString("pref_backup_probe", "before");
        binding(activity).backupOption.performClick();
        pick(0);
        // Item 0 asks to create a document. The test answers with a file Uri in the cache dir in
        // place of a picker, and the backup is written there.
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        File target = new File(activity.getCacheDir(), "picked.zip");
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        // A non-zero length shows a backup was written to the returned Uri.
        assertTrue(target.length() > 0);

        // The probe changes after the backup, so only a restore can put before back.
        AppSettings.putString("pref_backup_probe", "after");
        binding(activity).restoreOption.performClick();
        pick(0);
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        // Read through AppSettings.getInstance(), the restored store must hold the old value.
        assertEquals("before", AppSettings.getInstance().getString("pref_backup_probe"));
    }

    @Test
    public void shareSendsAFreshZipThroughTheFileProvider() throws Exception {
        unnamed.ClassicBodiesTest.forgetFileProviderRoots();
        BackupActivity activity = open();
        AppSettings.putString("pref_backup_probe", "x");
        binding(activity).shareOption.performClick();
        // Share starts a chooser directly, with no list dialog, and wraps the ACTION_SEND intent
        // in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        // The content scheme shows the zip is handed over as a provider Uri rather than a raw file
        // path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void entriesThatResolveOutsideTheRestoreFolderAreNotWritten() throws Exception {
        BackupActivity activity = open();
        File zip = new File(activity.getCacheDir(), "slip.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The entry name climbs one level above the folder it is extracted into. Afterwards,
            // no file of that name may appear in the cache dir.
            out.putNextEntry(new ZipEntry("../slipped.txt"));
            out.write(1);
            out.closeEntry();
        }
        // restoreFromZip is called directly with the crafted zip, skipping the picker.
        activity.restoreFromZip(zip);
        assertFalse(new File(activity.getCacheDir(), "slipped.txt").exists());
    }

    @Test
    public void webDavSettingsAreSavedTrimmedWithTheDefaultFolder() {
        BackupActivity activity = open();
        // importOption opens the WebDAV settings dialog, whose fields are filled with padded and
        // blank values.
        binding(activity).importOption.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_webdav_url)).setText(" http://127.0.0.1:8080/dav ");
        ((EditText) dialog.findViewById(R.id.et_webdav_user)).setText("  ");
        ((EditText) dialog.findViewById(R.id.et_webdav_pass)).setText("p w");
        ((EditText) dialog.findViewById(R.id.et_webdav_remote_path)).setText(" ");
        // The positive button saves, and idling the main looper lets any posted work run before
        // the stored config is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        WebDavConfig config = AppSettings.decodeWebDavConfig();
        // The expected config has the URL trimmed, the blank user saved as null, the password with
        // its inner space kept, the blank folder replaced by backups, and 30 as the fifth field.
        assertEquals(new WebDavConfig("http://127.0.0.1:8080/dav", null, "p w", "backups", 30L), config);
    }

    @Test
    public void aWebDavBackupIsUploadedAndRestoredFromTheServer() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The dispatcher answers a PUT with 201 after keeping a copy of its body. A GET
            // returns that body once something is stored, and anything else gets 405. Both the PUT
            // and the GET path clone the buffer, because reading an okio Buffer consumes it, and
            // the stored bytes must survive for later reads.
            server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
                private okio.Buffer stored;

                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    if ("PUT".equals(request.getMethod())) {
                        stored = request.getBody().clone();
                        return new MockResponse().setResponseCode(201);
                    }
                    if ("GET".equals(request.getMethod()) && stored != null) {
                        return new MockResponse().setBody(stored.clone());
                    }
                    return new MockResponse().setResponseCode(405);
                }
            });
            server.start();
            // The config is stored as JSON under WEBDAV_CONFIG before the screen opens, pointing
            // at the local server with user u and password p.
            AppSettings.putString("WEBDAV_CONFIG", unnamed.JsonCodec.toJson(
                    new WebDavConfig(server.url("/dav").toString(), "u", "p", "backups", 30L)));
            BackupActivity activity = open();
            AppSettings.putString("pref_backup_probe", "remote");
            binding(activity).backupOption.performClick();
            // Item 1 picks the WebDAV target, and waitFor blocks until the upload request arrives.
            pick(1);
            waitFor(server, "PUT");
            AppSettings.putString("pref_backup_probe", "changed");
            binding(activity).restoreOption.performClick();
            pick(1);
            // The restore ends on the main looper, so each round idles it and sleeps 50 ms. There
            // are up to 100 rounds, about five seconds, until the probe reads remote again.
            for (int i = 0; i < 100 && !"remote".equals(AppSettings.getInstance().getString("pref_backup_probe")); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("remote", AppSettings.getInstance().getString("pref_backup_probe"));
        }
    }

    /**
     * Takes up to ten requests, waiting up to two seconds for each, and skips those with another
     * method. On the first match it checks that the path ends in /dav/backups/backup_ng.zip and
     * that the Authorization header is Basic auth for u and p.
     */
    private static void waitFor(MockWebServer server, String method) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            RecordedRequest request = server.takeRequest(2, java.util.concurrent.TimeUnit.SECONDS);
            if (request != null && method.equals(request.getMethod())) {
                assertTrue(request.getPath().endsWith("/dav/backups/backup_ng.zip"));
                assertEquals(okhttp3.Credentials.basic("u", "p"), request.getHeader("Authorization"));
                return;
            }
        }
        // Reached only when no request with the wanted method arrived in those rounds.
        throw new AssertionError("no " + method);
    }
}
