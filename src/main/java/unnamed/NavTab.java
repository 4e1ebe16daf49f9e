package unnamed;

/**
 * The tabs of the bottom navigation.
 */
public enum NavTab {
    HOME,
    SERVERS,
    BILLING,
    PROFILE
}
