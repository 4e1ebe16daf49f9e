package unnamed;

import android.os.Build;

/**
 * A runtime permission a screen asks for; null where the platform has no such permission.
 */
public final class Permission {
    public static final Permission POST_NOTIFICATIONS =
            new Permission(Build.VERSION.SDK_INT >= 33 ? "android.permission.POST_NOTIFICATIONS" : null);

    public final String permission;

    public Permission(String permission) {
        this.permission = permission;
    }
}
