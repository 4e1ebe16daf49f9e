/*
 * Exercises the update flow against the backend server's release. The check screen shows an update
 * dialog, and accepting it starts a download whose expected hash and size are saved in shared
 * preferences. A finished download whose bytes do not match is deleted and its saved hash is
 * cleared. The tests also check the already-latest toast, that a required update's dialog cannot
 * be dismissed, and that verifyDownload rejects a wrong hash, a wrong size and a file not signed
 * like the app.
 */
package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.belvetec.ang.dto.CheckUpdateResult;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import unnamed.AppUpdateManager;
import unnamed.AppUpdater;
import unnamed.UpdateChecker;

/** The update check against the backend stand-in, the update dialog, and the download checks. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends WithBackend {
    @Before
    public void setUp() {
        // Without this reset, a dialog, job or check time left by an earlier test would change
        // what this test sees.
        resetUpdateState();
    }

    /** The update state lives in process-wide fields, which outlive a test's screens. */
    static void resetUpdateState() {
        AppUpdateManager.dialogRef.clear();
        AppUpdateManager.currentUpdateJob = null;
        UpdateChecker.pendingUpdate = null;
        UpdateChecker.updateJob = null;
        // The lowest possible value makes the last check look as old as it can be, so a new check
        // is not held back by an earlier test's check.
        UpdateChecker.lastCheckTime = Long.MIN_VALUE;
        UpdateChecker.activityRef.clear();
    }

    /**
     * Idles the main looper up to 200 times with 25 ms sleeps, about 5 s, and returns the first
     * showing dialog found in dialogRef.
     */
    static AlertDialog awaitUpdateDialog() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            AlertDialog dialog = AppUpdateManager.dialogRef.get();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no update dialog");
    }

    @Test
    public void anOfferedUpdateIsShownAndADownloadWithAnotherSha256IsRefused() throws Exception {
        CheckUpdateActivity activity = Robolectric.buildActivity(CheckUpdateActivity.class).setup().get();
        AlertDialog dialog = awaitUpdateDialog();

        // The positive button starts the download. Idling the looper lets the work it posts finish
        // before the preferences are read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        SharedPreferences prefs = activity.getSharedPreferences("atris_app_update", Context.MODE_PRIVATE);
        // The -1 default means no download id was saved, which the next line rules out.
        long downloadId = prefs.getLong("download_id", -1L);
        assertTrue(downloadId != -1L);
        assertEquals(backend.release.sha256, prefs.getString("sha256", null));
        assertEquals(backend.release.file.length, prefs.getLong("size_bytes", 0L));
        File apk = AppUpdater.getSavedApkFile(activity);
        assertEquals(backend.release.fileName(), apk.getName());

        // The download manager delivers a file whose content is not the release's.
        Files.write(apk.toPath(), "tampered".getBytes());
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is looked up by the saved id and marked successful. The loop below then
        // waits for the app to notice and delete the tampered file.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(downloadId));
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        for (int i = 0; i < 200 && apk.exists(); i++) {
            // Each round advances the looper clock by one second, so work posted with a delay also
            // gets to run.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(25);
        }
        assertFalse(apk.exists());
        // A cleared hash shows that the saved download record was dropped along with the file.
        assertNull(prefs.getString("sha256", null));
    }

    @Test
    public void aReleaseOfTheInstalledVersionIsReportedAsTheLatest() throws Exception {
        // The backend now offers a release that the test treats as the installed version, so no
        // dialog should appear, only the latest-version toast.
        backend.release = new BackendServer.Release(4000115, "1.0.15", false);
        CheckUpdateActivity activity = Robolectric.buildActivity(CheckUpdateActivity.class).setup().get();
        String latest = activity.getString(cloud.atris.vpn.R.string.update_already_latest_version);
        for (int i = 0; i < 200 && !latest.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(latest, ShadowToast.getTextOfLatestToast());
        assertNull(AppUpdateManager.dialogRef.get());
    }

    @Test
    public void aRequiredUpdateCannotBeDismissed() {
        CheckUpdateActivity activity = Robolectric.buildActivity(CheckUpdateActivity.class).setup().get();
        // Clears any dialog the check screen opened on its own, so the reference only holds the
        // dialog built below.
        AppUpdateManager.dialogRef.clear();
        CheckUpdateResult required = new CheckUpdateResult(true, "9.9.9", 99, "https://x.example/a.apk", "ab", 1L, true, null);
        AlertDialog dialog = AppUpdater.showUpdateDialog(activity, required);
        assertFalse(shadowOf(dialog).isCancelable());
        // Either empty text or a hidden negative button passes, so the user has no visible way to
        // decline.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().length() == 0
                || dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void aDownloadIsAcceptedOnlyWithItsSizeItsSha256AndTheAppsSigner() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] content = "not an apk".getBytes();
        File file = new File(context.getCacheDir(), "Atris-1.0.apk");
        Files.write(file.toPath(), content);
        String sha = BackendServer.sha256(content);
        // Replacing the first two hex digits makes only the hash wrong. The next call makes only
        // the size wrong, by one byte.
        assertFalse(AppUpdateManager.verifyDownload(context, file, content.length, "00" + sha.substring(2)));
        assertFalse(AppUpdateManager.verifyDownload(context, file, content.length + 1, sha));
        // Right size and hash, but not this app signed by the installed signers.
        assertFalse(AppUpdateManager.verifyDownload(context, file, content.length, sha));
    }
}
