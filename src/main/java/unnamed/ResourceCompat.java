/*
 * Forwards drawable lookups to ResourceHelper, so both classes give the same drawable for a
 * resource id.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * ResourceHelper under another name.
 */
public final class ResourceCompat {
    private ResourceCompat() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ResourceHelper.getDrawable(context, resId);
    }
}
