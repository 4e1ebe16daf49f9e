package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Credentials;

/**
 * Null-safe equality, Basic credentials, and the installed package's version code.
 */
public final class StringEquality {
    private StringEquality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static String encodeCredentials(String username, String password) {
        return Credentials.basic(username, password);
    }

    /** The running app's package info; throws when it cannot be read. */
    public static PackageInfo packageInfo() throws PackageManager.NameNotFoundException {
        return AppInfo.packageInfo(AppInfo.application());
    }

    public static long versionCodeOf(PackageInfo info) {
        return PackageInfoCompat.getLongVersionCode(info);
    }
}
