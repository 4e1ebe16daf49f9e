/*
 * Three static pass-throughs to TypefaceCompatBase's toasts: info and error from literal text,
 * success from a resource id.
 */
package unnamed;

import android.content.Context;

/**
 * The app's toasts (TypefaceCompatBase) under another name.
 */
public final class ToastUtils {
    /**
     * Private constructor, so only the static methods are used.
     */
    private ToastUtils() {
    }

    public static void showInfoToastText(Context context, String message) {
        TypefaceCompatBase.showInfoToastText(context, message);
    }

    public static void showErrorToastText(Context context, String message) {
        TypefaceCompatBase.showErrorToastText(context, message);
    }

    public static void showSuccessToastById(Context context, int resId) {
        TypefaceCompatBase.showSuccessToastById(context, resId);
    }
}
