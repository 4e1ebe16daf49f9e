package unnamed;

/**
 * Flags shared between the settings and the main screen. pendingChange is TRUE when a setting
 * changed that the running VPN takes only on a restart.
 */
public final class PendingFlags {
    public static final ValueFlow pendingChange = new ValueFlow();

    private PendingFlags() {
    }
}
