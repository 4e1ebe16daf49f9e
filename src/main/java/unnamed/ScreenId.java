package unnamed;

/**
 * The bottom navigation's tabs ({@link NavTab}) under another name.
 */
public final class ScreenId {
    public static final NavTab HOME = NavTab.HOME;
    public static final NavTab SERVERS = NavTab.SERVERS;
    public static final NavTab BILLING = NavTab.BILLING;
    public static final NavTab PROFILE = NavTab.PROFILE;

    private ScreenId() {
    }
}
