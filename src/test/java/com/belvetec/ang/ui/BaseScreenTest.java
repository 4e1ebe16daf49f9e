/*
 * Robolectric tests of the shared BaseActivity frame and its foreground update check, with
 * WithBackend starting the backend for each test. TrackedScreen is a minimal BaseActivity marked
 * ForegroundTracked, so the update checker counts it as a screen to prompt on. The about test
 * checks that the content sits in the frame's container, along with the title, the progress bar
 * and a row's link. The two update tests first reset UpdateChecker's static state through
 * AppUpdateTest. They then watch for a prompt after a background check, and for a downloaded file
 * whose bytes do not match the recorded hash.
 */
package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cloud.atris.vpn.R;
import unnamed.AboutBinding;
import unnamed.BaseActivity;
import unnamed.ForegroundTracked;
import unnamed.UpdateChecker;

/** The shared screen frame, the about screen on it, and the foreground update check. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest extends WithBackend {
    /** A screen that takes part in the foreground work. */
    public static final class TrackedScreen extends BaseActivity implements ForegroundTracked {
        /**
         * The theme is set before super.onCreate so the frame is built with it.
         * setContentViewWrapped then puts a bare view inside the shared frame under the title
         * Tracked.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_Atris);
            super.onCreate(savedInstanceState);
            setContentViewWrapped(new View(this), "Tracked");
        }
    }

    @Test
    public void aboutRowsOpenTheirLinksInsideTheSharedFrame() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        FrameLayout container = activity.findViewById(R.id.content_container);
        AboutBinding binding = activity.getBinding();
        // The screen's scroll view must be the first child of content_container, so its layout
        // went into the shared frame.
        assertSame(binding.scrollView, container.getChildAt(0));
        assertEquals(activity.getString(R.string.title_about), activity.getSupportActionBar().getTitle());
        // The frame's progress bar starts hidden, and showLoading makes it visible.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        activity.showLoading();
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(View.GONE, binding.updateBadge.getVisibility());

        // The privacy row must fire ACTION_VIEW with the Uri parsed from its string resource.
        binding.rowPrivacy.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.atris_about_url_privacy)), view.getData());
    }

    @Test
    public void aTrackedScreenPromptsForAnUpdateFoundInTheBackgroundAtMostOnceAMinute() throws Exception {
        // UpdateChecker keeps static state that outlives a single test, so it is reset before each
        // check.
        AppUpdateTest.resetUpdateState();
        ActivityController<TrackedScreen> controller = Robolectric.buildActivity(TrackedScreen.class).setup();
        // Once the dialog has shown, pendingUpdate is cleared and activityRef points at this
        // screen.
        AppUpdateTest.awaitUpdateDialog();
        assertNull(UpdateChecker.pendingUpdate);
        assertSame(controller.get(), UpdateChecker.activityRef.get());

        // A pause and resume right after the check must not start another one, so lastCheckTime
        // stays the same.
        long lastCheck = UpdateChecker.lastCheckTime;
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(lastCheck, UpdateChecker.lastCheckTime);
    }

    @Test
    public void aDownloadThatFinishedUnfollowedIsCheckedOnResumeAndRefusedWhenItDiffers() throws Exception {
        AppUpdateTest.resetUpdateState();
        Context context = RuntimeEnvironment.getApplication();
        // A file with the release's name but other bytes is saved in the atris_app_update
        // preferences with the release's sha256 and version code, so it looks like a finished
        // download. commit() writes it before the screen opens.
        File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), backend.release.fileName());
        Files.write(apk.toPath(), "tampered".getBytes());
        context.getSharedPreferences("atris_app_update", 0).edit().putString("file_name", apk.getName())
                .putString("sha256", backend.release.sha256).putInt("version_code", backend.release.versionCode).commit();

        Robolectric.buildActivity(TrackedScreen.class).setup();

        // The check finishes later, so the loop idles and sleeps up to 200 times, about five
        // seconds, until the file is gone.
        for (int i = 0; i < 200 && apk.exists(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertFalse(apk.exists());
        // The file that failed the check is deleted, and the verification-failed toast is shown.
        assertEquals(context.getString(R.string.atris_update_verification_failed), ShadowToast.getTextOfLatestToast());
    }
}
