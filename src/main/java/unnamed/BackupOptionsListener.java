package unnamed;

import android.content.DialogInterface;

import com.belvetec.ang.ui.BackupActivity;

/**
 * BackupDialogClickListener under the name the backup menu uses: action 0 backs up, any other
 * restores; which 0 is a local file, 1 WebDAV.
 */
public final class BackupOptionsListener implements DialogInterface.OnClickListener {
    private final BackupDialogClickListener listener;

    public BackupOptionsListener(BackupActivity activity, int action) {
        this.listener = new BackupDialogClickListener(activity, action);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(dialog, which);
    }
}
