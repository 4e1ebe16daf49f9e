package unnamed;

/**
 * Interface for objects that provide a source of values.
 */
public interface ValueProvider {
    /**
     * @return The source of values.
     */
    ValueSource getSource();
}
