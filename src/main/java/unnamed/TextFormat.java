/*
 * Turns any character sequence into a new Editable from the platform's shared Editable factory.
 */
package unnamed;

import android.text.Editable;

/** Text for an editable field. */
public final class TextFormat {
    private TextFormat() {
    }

    public static Editable toDisplayText(CharSequence text) {
        return Editable.Factory.getInstance().newEditable(text);
    }
}
