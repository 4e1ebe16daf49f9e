/*
 * Text watcher base with empty before and during callbacks, so subclasses implement only
 * afterTextChanged; onTextChanged is final.
 */
package unnamed;

import android.text.TextWatcher;

public abstract class SimpleTextWatcher implements TextWatcher {
    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
