package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

/**
 * Small helpers the screens share: number parsing, the local proxy settings, and the asset
 * directory with the bundled geo files.
 */
public final class Utils {
    public static final Utils instance = new Utils();

    /** The default local HTTP proxy port (the SOCKS port plus one). */
    public static final int DEFAULT_HTTP_PORT = 10809;

    private Utils() {
    }

    /** The text as an int, or the default when it is not a number. */
    public static int parseInt(int defaultValue, String text) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The local HTTP proxy port from the settings. */
    public int httpPort() {
        return parseInt(DEFAULT_HTTP_PORT, SettingsStore.settings().getString("pref_http_port"));
    }

    /** The local proxy's user name, or null when none is set. */
    public static String proxyUsername() {
        return SettingsStore.settings().getString("pref_socks_username");
    }

    /** The local proxy's password, or null when none is set. */
    public static String proxyPassword() {
        return SettingsStore.settings().getString("pref_socks_password");
    }

    /** The directory the user assets and geo files are kept in. */
    public static File assetDir(Context context) {
        File dir = new File(context.getFilesDir(), "assets");
        dir.mkdirs();
        return dir;
    }

    /**
     * Copies the geo files (*.dat) bundled under the APK's "assets" into the asset directory,
     * keeping any file already there.
     */
    public static void copyAssets(Context context, AssetManager assets) throws IOException {
        File dir = assetDir(context);
        String[] names = assets.list("");
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (!name.endsWith(".dat")) {
                continue;
            }
            File target = new File(dir, name);
            if (target.exists()) {
                continue;
            }
            InputStream in;
            try {
                in = assets.open(name);
            } catch (IOException e) {
                // a directory entry, not a file
                continue;
            }
            try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
                ByteStreamsKt.copyTo(input, out, 8192);
            }
        }
    }
}
