package unnamed;

import android.content.Context;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialog;

/** An AppCompat dialog whose key events can be handed to the plain dialog handling. */
public class BaseAppDialog extends AppCompatDialog {
    public BaseAppDialog(Context context) {
        super(context);
    }

    public boolean dispatchKeyToSuper(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }
}
