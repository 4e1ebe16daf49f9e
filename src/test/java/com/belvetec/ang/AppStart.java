package com.belvetec.ang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/**
 * The README's start command, not a test (Surefire runs it only when named: -Dtest=AppStart).
 * Opens one screen under Robolectric, the app's host, with the host setting pointing at the
 * backend stand-in on 127.0.0.1, lets the main looper run for two seconds, prints the texts the
 * screen shows ([text] for a button) and writes its window as a PNG.
 * Properties: atris.start, the activity class (default the launcher); atris.backend, a stand-in
 * already running (otherwise one is started here); atris.screenshot, the PNG's path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("atris.start", "com.belvetec.ang.ui.AtrisSuperAppActivity");
        BackendServer server = null;
        if (System.getProperty(BackendServer.PROPERTY) == null) {
            server = new BackendServer();
            server.start(0);
            System.setProperty(BackendServer.PROPERTY, server.hostSetting());
        }
        System.out.println("Backend stand-in: " + System.getProperty(BackendServer.PROPERTY));
        // The work-runtime's start-up provider is not in the app's own manifest (BUILD.md 5.4).
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().build());
        try {
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            System.out.println("Screen: " + name + (activity.isFinishing() ? " (finished)" : ""));
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) {
                System.out.println("Started: " + (next.getComponent() != null ? next.getComponent().getClassName() : next.getAction()));
            }
            File png = new File(System.getProperty("atris.screenshot", "target/start/" + activity.getClass().getSimpleName() + ".png"));
            png.getAbsoluteFile().getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            if (server != null) {
                server.stop();
                System.clearProperty(BackendServer.PROPERTY);
            }
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(view instanceof Button ? "[" + text + "]" : text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
