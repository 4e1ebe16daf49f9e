package unnamed;

import android.graphics.Typeface;

public final class FontRequestCallback extends DatabaseHelper {
    public final TextAppearanceState target;
    public final FontCallback listener;
    public FontRequestCallback(TextAppearanceState target, FontCallback callback) {
        this.target = target;
        this.listener = callback;
    }
    /** This is called after the font has been loaded **/
    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearanceState ViewTarget = this.target;
        // The target's text style is applied to the loaded typeface before it is stored.
        Typeface typeface2 = Typeface.create(typeface, ViewTarget.textStyle);
        ViewTarget.font = typeface2;
        ViewTarget.fontResolved = true;
        this.listener.onLoaded(typeface2, false);
    }
    /** This is called when the font can't be loaded **/
    @Override
    public final void onFontRetrievalFailed(int errorCode) {
        // The font is marked resolved on failure as well as on success.
        this.target.fontResolved = true;
        this.listener.onFailed(errorCode);
    }
}
