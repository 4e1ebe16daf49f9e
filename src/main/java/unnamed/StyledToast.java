/*
 * Gives ToastHelper.makeCustom a second static entry point, passing every argument through
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

/**
 * ToastHelper.makeCustom under another name.
 */
public final class StyledToast {
    private StyledToast() {
    }

    public static Toast makeToast(Context context, CharSequence message, Drawable icon, int tintColor, int textColor,
                                  int duration, boolean withIcon) {
        // The icon shows only when withIcon is true and icon is non-null.
        return ToastHelper.makeCustom(context, message, icon, tintColor, textColor, duration, withIcon);
    }
}
