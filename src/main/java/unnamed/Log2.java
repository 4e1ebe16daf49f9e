package unnamed;

import androidx.work.Logger;

/** Log tags in WorkManager's form. */
public final class Log2 {
    private Log2() {
    }

    public static String makeTag(String tag) {
        return Logger.tagWithPrefix(tag);
    }
}
