package unnamed;

/**
 * Adds no members to ValueProvider2.
 */
public interface ValueProvider3 extends n60 {
}
