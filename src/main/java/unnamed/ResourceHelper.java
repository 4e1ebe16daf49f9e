/*
 * Loads a drawable by resource id through AppCompatResources, and ResourceCompat calls through to
 * here; the private constructor keeps the class static-only.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * AppCompatResources.getDrawable under the name the toasts use.
 */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
