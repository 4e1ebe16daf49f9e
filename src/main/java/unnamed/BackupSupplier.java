package unnamed;

import com.belvetec.ang.ui.BackupActivity;

import cloud.atris.vpn.R;

/**
 * The backup screen's lazy values. Kind 0: its view binding. Kind 1: the labels of the two places
 * a backup goes to or comes from, in the order the option dialog's "which" counts them (0 a local
 * file, 1 WebDAV).
 */
public final class BackupSupplier implements Producer {
    public final BackupActivity activity;
    public final int kind;

    public BackupSupplier(BackupActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object produce() {
        if (kind == 0) {
            return BackupBinding.inflate(activity.getLayoutInflater());
        }
        return new String[]{
                activity.getString(R.string.backup_option_local),
                activity.getString(R.string.backup_option_webdav),
        };
    }
}
