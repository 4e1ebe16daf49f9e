package unnamed;

/**
 * Holds the callback waiting for the result of a launched request (a permission or a scan); the
 * result handler runs it once and clears it.
 */
public class RegexMatchResult {
    public Object pendingCallback;
}
