package unnamed;

import android.widget.EditText;

/** The end icon of a text field that shows or masks the password in {@code textView}. */
public abstract class PasswordToggleDelegate {
    public EditText textView;

    /** Updates the icon to the masked or shown state of the text. */
    public abstract void refreshIconState();
}
