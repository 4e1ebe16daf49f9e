package unnamed;

/** Text to number conversions. */
public final class Converters2 {
    private Converters2() {
    }

    /** The text as a decimal int, or null when it is not one. */
    public static Integer parseInt(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
