/*
 * Handles a Uri picked on the backup screen: onResult chooses writing or restoring by kind, treats
 * any exception as failure, and shows exactly one success or failure toast.
 */
package unnamed;

import android.net.Uri;

import cloud.atris.vpn.R;

import com.belvetec.ang.ui.BackupActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

/**
 * What the backup screen does with a picked file. Kind 1: a new backup zip is written to the
 * chosen document. Kind 0: the chosen zip is copied into the cache and restored. A null Uri (no
 * pick) does nothing. The outcome is shown as a toast.
 */
public final class BackupResultCallback {
    public final BackupActivity activity;
    public final int kind;

    public BackupResultCallback(BackupActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onResult(Uri uri) {
        if (uri == null) {
            return;
        }
        boolean ok;
        try {
            // Kind 1 writes; any other value, not only 0, restores.
            ok = kind == 1 ? writeBackup(uri) : restore(uri);
        } catch (Exception e) {
            AtrisSubscriptionManager.LOGGER.log(6, "cloud.atris.vpn", kind == 1 ? "Failed to write backup" : "Failed to restore backup", e);
            ok = false;
        }
        if (ok) {
            TypefaceCompatBase.showSuccessToastById(activity, R.string.toast_success);
        } else {
            TypefaceCompatBase.showErrorToastById(activity, R.string.toast_failure);
        }
    }

    private boolean writeBackup(Uri uri) throws Exception {
        BackupState state = activity.createBackupZip();
        // createBackupZip gives a pair of whether the zip was made and the zip's path; a false
        // first value ends here, before the Uri is opened.
        if (!((Boolean) state.first)) {
            return false;
        }
        try (InputStream in = new FileInputStream((String) state.second);
             OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            // openOutputStream can return null; try-with-resources still closes the input stream
            // on this return.
            if (out == null) {
                return false;
            }
            ByteStreamsKt.copyTo(in, out, 8192);
        }
        return true;
    }

    private boolean restore(Uri uri) throws Exception {
        // The millisecond timestamp in the name keeps restores that run one after another from
        // writing to the same cache file.
        File file = new File(activity.getCacheDir(), "restore_" + System.currentTimeMillis() + ".zip");
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return false;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                ByteStreamsKt.copyTo(in, out, 8192);
            }
        }
        // The finally deletes the cache copy whether restoreFromZip returns or throws; a thrown
        // exception then reaches the catch in onResult.
        try {
            return activity.restoreFromZip(file);
        } finally {
            file.delete();
        }
    }
}
