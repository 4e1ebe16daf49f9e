package unnamed;

/** Makes a value from a value. */
public interface ValueFunction {
    Object apply(Object value);
}
