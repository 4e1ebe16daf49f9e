package unnamed;

/** Error codes a multiplexed stream is reset with. */
public enum StreamErrorCode {
    CANCEL
}
