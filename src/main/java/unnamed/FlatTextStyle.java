/*
 * A character span that draws text in the ThemeSpec's color with fake bold and underline turned
 * off. A null paint is left alone.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class FlatTextStyle extends CharacterStyle {
    public final ThemeSpec theme;

    public FlatTextStyle(ThemeSpec theme) {
        this.theme = theme;
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        ThemeSpec themeSpec = this.theme;
        if (textPaint != null) {
            textPaint.setColor(themeSpec.color);
        }
        if (textPaint != null) {
            textPaint.setFakeBoldText(false);
        }
        if (textPaint != null) {
            textPaint.setUnderlineText(false);
        }
    }
}
