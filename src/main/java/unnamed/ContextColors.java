package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

/**
 * A colour resource as the colour state list tints and strokes take.
 */
public final class ContextColors {
    private ContextColors() {
    }

    public static ColorStateList resolveColor(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }
}
