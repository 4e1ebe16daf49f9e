package unnamed;

import android.content.ActivityNotFoundException;

import cloud.atris.vpn.R;

/**
 * BaseActivity with file pickers (FileChooser), for screens that write or read user files.
 */
public abstract class BaseAppActivity extends BaseActivity {
    public FileChooser fileChooser = new FileChooser(this);

    /**
     * Lets the user pick a file to read; the callback gets its Uri, or null when nothing was
     * picked or no file manager is installed.
     */
    public static void pickFile(BaseAppActivity activity, BackupResultCallback callback) {
        FileChooser chooser = activity.fileChooser;
        chooser.pendingCallback = callback;
        try {
            chooser.openFileLauncher.launch("*/*");
        } catch (ActivityNotFoundException e) {
            ToastHelper.showInfoToastById(activity, R.string.toast_require_file_manager);
            chooser.pendingCallback = null;
            callback.onResult(null);
        }
    }
}
