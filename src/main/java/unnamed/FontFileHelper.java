package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;

/** Temporary font files in the cache directory. */
public final class FontFileHelper {
    private FontFileHelper() {
    }

    /** A new file name in the cache directory, or null when there is none. */
    public static File getCacheFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /** Copies the raw resource {@code id} into {@code file}; false when that fails. */
    public static boolean writeFromResource(File file, Resources resources, int id) {
        try (InputStream in = resources.openRawResource(id); FileOutputStream out = new FileOutputStream(file)) {
            ByteStreamsKt.copyTo(in, out, 8192);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
