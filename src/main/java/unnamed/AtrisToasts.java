package unnamed;

import android.content.Context;

/**
 * The app's info toast (TypefaceCompatBase) under another name.
 */
public final class AtrisToasts {
    private AtrisToasts() {
    }

    public static void showInfoToastText(Context context, String message) {
        TypefaceCompatBase.showInfoToastText(context, message);
    }
}
