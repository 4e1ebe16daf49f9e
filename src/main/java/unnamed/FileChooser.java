package unnamed;

import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContracts;

/**
 * A screen's two file pickers: one creates a document (to write a backup to), the other opens a
 * file (to restore from). The callback waiting for the pick is kept in pendingCallback and
 * cleared once it has the result.
 */
public final class FileChooser {
    public final BaseAppActivity activity;
    public Object pendingCallback;
    public final ResultLauncher createDocumentLauncher;
    public final ResultLauncher openFileLauncher;

    public FileChooser(BaseAppActivity activity) {
        this.activity = activity;
        this.createDocumentLauncher = new ResultLauncher(activity.registerForActivityResult(
                new ActivityResultContracts.CreateDocument("application/zip"), this::deliver));
        this.openFileLauncher = new ResultLauncher(activity.registerForActivityResult(
                new ActivityResultContracts.GetContent(), this::deliver));
    }

    private void deliver(Uri uri) {
        BackupResultCallback callback = (BackupResultCallback) pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onResult(uri);
        }
    }
}
