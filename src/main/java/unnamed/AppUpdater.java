package unnamed;

import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;

import com.belvetec.ang.dto.CheckUpdateResult;

import java.io.File;

/**
 * The update manager (AppUpdateManager) under the name the base screen and the update checker
 * use. Its state (currentUpdateJob, dialogRef) lives in AppUpdateManager.
 */
public final class AppUpdater {
    public static final AppUpdater INSTANCE = new AppUpdater();
    public static final AppUpdater instance = INSTANCE;

    private AppUpdater() {
    }

    public static AlertDialog showUpdateDialog(BaseActivity activity, CheckUpdateResult result) {
        return AppUpdateManager.showUpdateDialog(activity, result);
    }

    public static File getSavedApkFile(ContextWrapper context) {
        return AppUpdateManager.getSavedApkFile(context);
    }

    public static int queryDownloadStatus(BaseActivity activity, long downloadId) {
        return AppUpdateManager.queryDownloadStatus(activity, downloadId);
    }

    public static void cleanupDownload(ContextWrapper context, File apkFile, long downloadId) {
        AppUpdateManager.cleanupDownload(context, apkFile, downloadId);
    }
}
