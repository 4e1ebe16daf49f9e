package unnamed;

import android.util.Log;

/** Warnings of the font loader. */
public final class Diagnostics {
    private Diagnostics() {
    }

    public static void warn(String message) {
        Log.w("TypefaceCompat", message);
    }
}
