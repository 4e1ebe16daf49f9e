package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * The installed app's version, from its package info.
 */
public final class AppInfo {
    private AppInfo() {
    }

    /** The running application, for callers that have no context at hand. */
    static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application is running", e);
        }
    }

    public static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /** The installed version code; 0 when the package cannot be read. */
    public static int versionCode(Context context) {
        try {
            return (int) PackageInfoCompat.getLongVersionCode(packageInfo(context));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The installed version name; "" when the package cannot be read. */
    public static String versionName() {
        try {
            String name = packageInfo(application()).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
