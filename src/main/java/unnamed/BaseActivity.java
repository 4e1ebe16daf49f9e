/*
 * Base for the app's screens. It wraps each screen's layout in a shared frame with a toolbar and a
 * progress indicator, and forces LocaleHelper's locale onto the attached context. It also maps the
 * toolbar's home item to back navigation. Activities that also implement ForegroundTracked
 * register themselves as the foreground activity in onResume and drop that registration in
 * onPause. On each resume they may restart a pending update download or install, start a
 * background update check and start a CommandCenterSyncCoroutine; the last two run at most once
 * per minute of elapsed-realtime time.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.RecyclerView;

import cloud.atris.vpn.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

import kotlinx.coroutines.Job;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Assigned from the shared frame by both setContent methods, so it stays null until one of
     * them has run.
     */
    public LinearProgressIndicator progressBar;

    public BaseActivity() {

    }

    /**
     * Installs the root's toolbar as the support action bar with the up arrow shown. A null title
     * keeps the current title, and a root without a toolbar changes nothing.
     */
    public final void setupToolbar(View root, CharSequence title) {
        MaterialToolbar toolbar = root.findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) supportActionBar.setDisplayHomeAsUpEnabled(true);
            if (title != null) {
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) actionBar.setTitle(title);
            }
        }
    }

    /**
     * The divider drawable is resolved through activity; if it cannot be loaded, the method only
     * logs and the list gets no divider.
     */
    public static void addDividerDecoration(BaseActivity context, RecyclerView recyclerView, BaseActivity activity) {
        Drawable drawable = activity.getDrawable(R.drawable.custom_divider);
        if (drawable != null) recyclerView.addItemDecoration(new DividerDecoration(drawable));
        else AppLog.log("Drawable resource not found");
    }

    /** Shows the progress bar (from any thread). */
    public final void showLoading() {
        runOnUiThread(new ActivityUiAction(this, 2));
    }

    /** Hides the progress bar (from any thread). */
    public final void hideLoading() {
        runOnUiThread(new ActivityUiAction(this, 1));
    }

    public final void setContentWithLayout(int layoutResId, String title) {
        // The frame is inflated without a parent, and the screen layout is then inflated straight
        // into its content container, so the frame becomes the window content.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        FrameLayout container = root.findViewById(R.id.content_container);
        LayoutInflater.from(this).inflate(layoutResId, container, true);
        progressBar = root.findViewById(R.id.progress_bar);
        super.setContentView(root);
        setupToolbar(root, title);
    }

    public final void setContentViewWrapped(View child, String title) {
        // getClass throws a NullPointerException on a null child before any inflation happens.
        child.getClass();
        View root = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        ((FrameLayout) root.findViewById(R.id.content_container))
                .addView(child, new ViewGroup.LayoutParams(-1, -1));
        progressBar = root.findViewById(R.id.progress_bar);
        super.setContentView(root);
        setupToolbar(root, title);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // A null base returns before super.attachBaseContext is reached.
        if (base == null) return;
        Locale l = LocaleHelper.getLocale();
        Resources resources = base.getResources();
        resources.getClass();
        Configuration configuration = resources.getConfiguration();
        configuration.getClass();
        // The locale is applied to this configuration, set as the process-wide default LocaleList
        // and set as the configuration's locale list, so resource lookups and code reading the
        // default list agree.
        configuration.setLocale(l);
        LocaleList llist = new LocaleList(new Locale[]{l});
        LocaleList.setDefault(llist);
        configuration.setLocales(llist);
        // The activity's resources then come from a context built with that configuration, wrapped
        // before it is handed to the superclass.
        base = base.createConfigurationContext(configuration);
        base.getClass();
        super.attachBaseContext(new ContextWrapper(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) supportActionBar.setDisplayHomeAsUpEnabled(true);
        // Outside night mode the status bar gets dark icons
        if (!ThemeHelper.isNightMode(this)) {
            Window window = getWindow();
            new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getClass();
        // The up item goes through the back dispatcher, so registered back callbacks run as for a
        // back press; returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (this instanceof ForegroundTracked) {
            AppScope scope = UpdateChecker.scope;
            // Clears the shared reference only while it still points to this activity, so a
            // reference registered by another activity in the meantime is kept.
            if (UpdateChecker.activityRef.get() == this) {
                UpdateChecker.activityRef.clear();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this instanceof ForegroundTracked) {
            AppScope scope = UpdateChecker.scope;
            // A weak reference lets the static field point at the foreground activity without
            // keeping a finished one alive.
            UpdateChecker.activityRef = new WeakReference<>(this);
            AppUpdater updater = AppUpdater.INSTANCE;
            Job currentUpdateJob = AppUpdateManager.currentUpdateJob;
            boolean updateJobActive = currentUpdateJob != null && currentUpdateJob.isActive();
            // Resume a pending update download or install that has not been launched yet
            if (!updateJobActive) {
                SharedPreferences prefs = getSharedPreferences("atris_app_update", 0);
                long downloadId = prefs.getLong("download_id", -1L);
                File pendingApkFolder = AppUpdater.getSavedApkFile(this);
                boolean installLaunched = prefs.getBoolean("install_launched", false);
                // A saved APK whose install has not been started means an update is pending. A
                // download id of -1, the default when none is stored, starts a fresh download; any
                // other id follows that download's progress.
                if (pendingApkFolder != null && !installLaunched) {
                    if (downloadId == -1L) {
                        DownloadCoroutine coroutine = new DownloadCoroutine(this, pendingApkFolder, null, 4);
                        // The job is stored so that later resumes skip relaunching while it runs.
                        AppUpdateManager.currentUpdateJob = CoroutineLauncher.launch(CoroutineScopeProvider.lifecycleScope(this), null, null, coroutine, 3);
                    } else {
                        DownloadProgressCoroutine coroutine = new DownloadProgressCoroutine(this, downloadId, pendingApkFolder, null, 1);
                        AppUpdateManager.currentUpdateJob = CoroutineLauncher.launch(CoroutineScopeProvider.lifecycleScope(this), null, null, coroutine, 3);
                    }
                }
            }
            // Posted to the decor view, so it runs on the UI thread after the current resume work.
            getWindow().getDecorView().post(new ActivityUiAction(this, 0));
            long checkNowMs = SystemClock.elapsedRealtime();
            Job updateJob = UpdateChecker.updateJob;
            boolean shouldCheck = false;
            // Background check runs at most once a minute
            if (updateJob == null || !updateJob.isActive()) {
                long lastCheck = UpdateChecker.lastCheckTime;
                long deltaMs;
                // Long.MIN_VALUE means no check has run yet, and a stored time later than now also
                // counts as overdue. For example, a last check at 100000 ms with now at 130000 ms
                // gives 30000 ms and no check, while now at 170000 ms gives 70000 ms and a check.
                if (lastCheck == Long.MIN_VALUE || checkNowMs < lastCheck) {
                    deltaMs = Long.MAX_VALUE;
                } else {
                    deltaMs = checkNowMs - lastCheck;
                }
                shouldCheck = deltaMs >= 60_000L;
                if (shouldCheck) {
                    // The time is recorded before launching, so another resume within the minute
                    // does not start a second check.
                    UpdateChecker.lastCheckTime = checkNowMs;
                    AppScope launcher = UpdateChecker.scope;
                    BackgroundTaskCoroutine coroutine = new BackgroundTaskCoroutine(2, null);
                    UpdateChecker.updateJob = CoroutineLauncher.launch(launcher, null, null, coroutine, 3);
                }
            }
            AnnouncementHandler announcementHandler = AnnouncementHandler.INSTANCE;
            AnnouncementHandler.apply(this, AnnouncementHandler.getEndpoint());
            Job ping = AnnouncementHandler.syncJob;
            boolean shouldPing = ping == null || !ping.isActive();
            // Foreground sync is throttled to once a minute via the stored timestamp
            if (shouldPing) {
                long nowMs = SystemClock.elapsedRealtime();
                AppSettings settings = AppSettings.getInstance();
                long lastForegroundPing = settings.getLong("atris_command_center_last_foreground_sync");
                long abs;
                // A stored value of zero or less counts as never synced, and a value larger than
                // now counts as overdue. Unlike the update check, this timestamp lives in
                // AppSettings, not in a static field.
                if (lastForegroundPing <= 0L || nowMs < lastForegroundPing) {
                    abs = Long.MAX_VALUE;
                } else {
                    abs = nowMs - lastForegroundPing;
                }
                boolean eligible = abs >= 60_000L;
                if (eligible) {
                    // putLong takes the value before the key; the timestamp is written before the
                    // sync starts.
                    settings.putLong(nowMs, "atris_command_center_last_foreground_sync");
                    CommandCenterSyncCoroutine task = new CommandCenterSyncCoroutine(this, null, 1);
                    AnnouncementHandler.syncJob = CoroutineLauncher.launch(CoroutineScopeProvider.lifecycleScope(this), null, null, task, 3);
                }
            }
        }
    }
}
