/*
 * A key handler that forwards every key event to its dialog and returns that result as the handled
 * flag.
 */
package unnamed;

import android.view.KeyEvent;

public final class DialogKeyListener implements KeyEventHandler {
    public final BaseAppDialog dialog;

    public DialogKeyListener(BaseAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return this.dialog.dispatchKeyToSuper(keyEvent);
    }
}
