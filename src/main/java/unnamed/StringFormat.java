package unnamed;

/** Settings keys made of a prefix and an id. */
public final class StringFormat {
    private StringFormat() {
    }

    public static String format(String prefix, String id) {
        return prefix + id;
    }

    /** One step of a field-by-field hash: adds the text's hash (0 for null) and multiplies. */
    public static int combine(String text, int hash, int multiplier) {
        return (hash + (text == null ? 0 : text.hashCode())) * multiplier;
    }
}
