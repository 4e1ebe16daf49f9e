package unnamed;

/**
 * The bottom navigation's tabs ({@link NavTab}) under another name.
 */
public final class AtrisDestination {
    public static final NavTab BILLING = NavTab.BILLING;

    private AtrisDestination() {
    }
}
