/*
 * Handles the item picked in the backup screen's two choice dialogs: action 0 is backup and any
 * other action is restore. In both, item 0 works with a local file and item 1 with WebDAV, and any
 * other item does nothing. Backup to a file asks the file chooser to create a timestamped zip, and
 * restore from a file opens a picker. Both WebDAV paths first check the stored config, then show
 * loading and start an IO-dispatched task in the activity's lifecycle scope.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

import cloud.atris.vpn.R;

import com.belvetec.ang.dto.entities.WebDavConfig;
import com.belvetec.ang.ui.BackupActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class BackupDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BackupActivity activity;

    public BackupDialogClickListener(BackupActivity backupActivity, int action) {
        this.action = action;
        this.activity = backupActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        BackupActivity backupActivity = this.activity;
        switch (action) {
            case 0:
                if (which != 0) {
                    if (which == 1) {
                        WebDavConfig webDavConfig = AppSettings.decodeWebDavConfig();
                        // A missing config or an empty base URL stops here with an error toast;
                        // loading has not been shown yet, so nothing is left spinning.
                        if (webDavConfig == null || webDavConfig.getBaseUrl().length() == 0) {
                            ToastHelper.showErrorToastById(backupActivity, R.string.title_webdav_config_setting_unknown);
                            return;
                        } else {
                            backupActivity.showLoading();
                            CoroutineLauncher.launch(CoroutineScopeProvider.getLifecycleScope(backupActivity), IoDispatcher.INSTANCE, null, new WebDavBackupTask(backupActivity, webDavConfig, null), 2);
                            return;
                        }
                    }
                    return;
                }
                // The file is named app name, underscore, local time in the pattern
                // yyyy-MM-dd-HH-mm-ss, then .zip, so backups sort by time and stay distinct unless
                // made within the same second.
                String format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Long.valueOf(System.currentTimeMillis()));
                String fileName = backupActivity.getString(R.string.app_name) + "_" + format + ".zip";
                BackupResultCallback callback = new BackupResultCallback(backupActivity, 1);
                FileChooser fileChooser = backupActivity.fileChooser;
                if (fileChooser == null) {
                    StringUtils.throwUninitializedProperty("fileChooser");
                    throw null;
                }
                // The callback is stored before the launch so the chooser can hand the created
                // document to it when the result comes back.
                fileChooser.pendingCallback = callback;
                try {
                    ((ResultLauncher) fileChooser.createDocumentLauncher).launch(fileName);
                } catch (ActivityNotFoundException e) {
                    LogWriter.DEFAULT.log(6, "com.example.app", "Document creator activity not found", e);
                    ToastHelper.showInfoToastById((BaseAppActivity) fileChooser.activity, R.string.toast_require_file_manager);
                    BackupResultCallback pending = (BackupResultCallback) fileChooser.pendingCallback;
                    if (pending != null) {
                        pending.onResult(null);
                    }
                    fileChooser.pendingCallback = null;
                }
                return;
            default:
                if (which != 0) {
                    if (which == 1) {
                        WebDavConfig webDavConfig2 = AppSettings.decodeWebDavConfig();
                        if (webDavConfig2 == null || webDavConfig2.getBaseUrl().length() == 0) {
                            ToastHelper.showErrorToastById(backupActivity, R.string.title_webdav_config_setting_unknown);
                            return;
                        } else {
                            backupActivity.showLoading();
                            CoroutineLauncher.launch(CoroutineScopeProvider.getLifecycleScope(backupActivity), IoDispatcher.INSTANCE, null, new WebDavRestoreTask(backupActivity, webDavConfig2, null), 2);
                            return;
                        }
                    }
                    return;
                }
                // Restore from a file: the picked file goes to a BackupResultCallback with code 0,
                // while backup uses code 1.
                BaseAppActivity.pickFile(backupActivity, new BackupResultCallback(backupActivity, 0));
                return;
        }
    }
}
