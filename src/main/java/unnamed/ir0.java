package unnamed;

/** kotlin's Pair under its minified name: a key and the value it maps to. */
public final class ir0 {
    public final Object first;
    public final Object second;

    public ir0(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
