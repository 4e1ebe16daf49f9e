/*
 * Two static pass-throughs to TypefaceCompatBase's info toast, one taking literal text and one
 * taking a resource id.
 */
package unnamed;

import android.content.Context;

/**
 * The app's info toasts (TypefaceCompatBase) under another name.
 */
public final class Toasts {
    private Toasts() {
    }

    public static void showText(Context context, String message) {
        TypefaceCompatBase.showInfoToastText(context, message);
    }

    public static void showRes(Context context, int resId) {
        TypefaceCompatBase.showInfoToastById(context, resId);
    }
}
