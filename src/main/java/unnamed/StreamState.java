package unnamed;

/** How a body stream ended. */
public enum StreamState {
    COMPLETE,
    ERROR
}
