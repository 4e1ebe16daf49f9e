package unnamed;

/** Settings keys made of a prefix and an id. */
public final class StringFormat {
    private StringFormat() {
    }

    public static String format(String prefix, String id) {
        return prefix + id;
    }
}
