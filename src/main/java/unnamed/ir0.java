package unnamed;

/** A key and its value (kotlin's Pair under its minified name, as mapOf's entries). */
public final class ir0 {
    public final Object first;
    public final Object second;

    public ir0(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
