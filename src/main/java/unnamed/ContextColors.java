/*
 * Turns a colour resource id into a ColorStateList through AppCompatResources, in one static call
 * with no state of its own.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * A colour resource as a ColorStateList (AppCompatResources).
 */
public final class ContextColors {
    private ContextColors() {
    }

    public static ColorStateList resolveColor(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }
}
