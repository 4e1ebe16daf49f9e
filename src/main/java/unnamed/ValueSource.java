package unnamed;

/** A source of values, as a {@link ValueProvider} gives it. */
public interface ValueSource {
}
