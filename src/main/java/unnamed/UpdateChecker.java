/*
 * Shared static state for prompting about an app update: a pending check result, a weak reference
 * to the current activity, and a supervisor scope on the main immediate dispatcher.
 * showUpdatePromptIfNeeded acts only when a result is pending and the referenced activity is alive
 * and resumed. It skips the prompt while a saved download is still in progress or an update dialog
 * is already showing. It clears the pending result once a dialog is returned.
 */
package unnamed;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;

import com.belvetec.ang.dto.CheckUpdateResult;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public abstract class UpdateChecker {
    public static Job updateJob;
    public static CheckUpdateResult pendingUpdate;
    public static long lastCheckTime;
    /**
     * The reference is weak, so the activity can still be collected and get() may return null.
     */
    public static WeakReference activityRef;
    public static final AppScope scope;

    static {
        scope = new AppScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
        activityRef = new WeakReference<>(null);
        lastCheckTime = Long.MIN_VALUE;
    }

    public static void showUpdatePromptIfNeeded() {
        Object result;
        CheckUpdateResult checkUpdateResult = pendingUpdate;
        if (checkUpdateResult == null) {
            return;
        }
        BaseActivity updateActivity = (BaseActivity) activityRef.get();
        if (updateActivity != null && !updateActivity.isFinishing() && !updateActivity.isDestroyed() && updateActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            AppUpdater appUpdater = AppUpdater.instance;
            // -1 is the default when no download id was saved, which skips the download status
            // check.
            long downloadId = updateActivity.getSharedPreferences("atris_app_update", 0).getLong("download_id", -1L);
            if (downloadId != -1) {
                try {
                    result = AppUpdater.queryDownloadStatus(updateActivity, downloadId);
                } catch (Throwable e) {
                    result = new Failure(e);
                }
                // A failed status query counts as 16. Statuses 1, 2, 4 and 8 return early, and any
                // other value, including 16, falls through to clean up the saved download and its
                // file.
                int status = ((Number) (result instanceof Failure ? 16 : result)).intValue();
                if (status == 1 || status == 2 || status == 4 || status == 8) {
                    return;
                }
                AppUpdater.cleanupDownload(updateActivity, AppUpdater.getSavedApkFile(updateActivity), downloadId);
            }
            AppUpdater appUpdater2 = AppUpdater.instance;
            Dialog dialog = AppUpdateManager.dialogRef.get();
            // Returning here keeps a second dialog from being stacked on a visible one.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            try {
                result = AppUpdater.showUpdateDialog(updateActivity, checkUpdateResult);
            } catch (Throwable e) {
                result = new Failure(e);
            }
            Throwable error = ResultUtils.exceptionOrNull(result);
            if (error != null) {
                AppLog.instance.log(5, "com.brightline.app", "Automatic Brightline update prompt failed: ".concat(error.getClass().getSimpleName()), null);
            }
            // The pending result is cleared only when showUpdateDialog returned a non-null dialog
            // without throwing, so a failed or null result leaves it for a later call.
            if ((Dialog) (result instanceof Failure ? null : result) != null) {
                pendingUpdate = null;
            }
        }
    }
}
