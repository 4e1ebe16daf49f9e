package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

/**
 * Forgets the command centre's active dialog once it is dismissed. kind 0 is an announcement
 * dialog, 1 an incident dialog.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final AlertDialog dialog;
    public final int kind;

    public DismissListener(AlertDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        if (CommandCenter.INSTANCE.getActiveDialog().get() == this.dialog) {
            CommandCenter.INSTANCE.setActiveDialog(new WeakReference<>(null));
        }
    }
}
