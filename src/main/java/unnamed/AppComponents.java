package unnamed;

/** The account manager and the logger under other names. */
public final class AppComponents {
    public static final AtrisSubscriptionManager accounts = AtrisSubscriptionManager.ACCOUNT_MANAGER;
    public static final AtrisSubscriptionManager logger = AtrisSubscriptionManager.LOGGER;

    private AppComponents() {
    }
}
