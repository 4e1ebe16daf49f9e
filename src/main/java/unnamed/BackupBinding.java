/*
 * Binds the backup layout's four option views: inflate builds the layout without a parent, and
 * bind looks each option up by id in turn, stopping at the first one that is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import cloud.atris.vpn.R;

/**
 * Binding of activity_backup: the four backup options.
 */
public final class BackupBinding {
    public final ScrollView root;
    public final TextView backupOption;
    public final TextView importOption;
    public final TextView restoreOption;
    public final TextView shareOption;

    public BackupBinding(ScrollView rootView, TextView backupOption, TextView importOption, TextView restoreOption, TextView shareOption) {
        this.root = rootView;
        this.backupOption = backupOption;
        this.importOption = importOption;
        this.restoreOption = restoreOption;
        this.shareOption = shareOption;
    }

    public static BackupBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back unattached, ready for the
        // caller to set as content.
        return bind(inflater.inflate(R.layout.activity_backup, null, false));
    }

    public static BackupBinding bind(View rootView) {
        // missingId always holds the id being looked up, so the exception names the first absent
        // view; if import_option is missing, the message names it and share_option is never
        // checked.
        int missingId = R.id.backup_option;
        TextView backupOption = (TextView) ViewBindings.findChildViewById(rootView, missingId);
        if (backupOption != null) {
            missingId = R.id.import_option;
            TextView importOption = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (importOption != null) {
                missingId = R.id.restore_option;
                TextView restoreOption = (TextView) ViewBindings.findChildViewById(rootView, missingId);
                if (restoreOption != null) {
                    missingId = R.id.share_option;
                    TextView shareOption = (TextView) ViewBindings.findChildViewById(rootView, missingId);
                    if (shareOption != null) {
                        // The cast needs a ScrollView root; any other root type throws
                        // ClassCastException here.
                        return new BackupBinding((ScrollView) rootView, backupOption, importOption, restoreOption, shareOption);
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
