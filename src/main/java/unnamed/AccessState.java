package unnamed;

/**
 * The outcome of the home screen's connection check: one of {@link ConnectionOk}, or
 * {@link BlockedReason}.
 */
public interface AccessState {
}
