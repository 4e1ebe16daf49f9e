package unnamed;

/** Stands for "no value yet", where null is a value. */
public final class EmptyMarker {
    public static final Object value = new Object();

    private EmptyMarker() {
    }
}
