package unnamed;

/**
 * The connection check's outcomes other than a block: Ready, no server selected, or go on to the
 * VPN permission and start.
 */
public enum ConnectionOk implements AccessState {
    Ready,
    NoServer,
    Permission
}
