package unnamed;

/**
 * The failure of a generated view binding: a view the layout must hold is missing.
 */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static void fail(String message) {
        Failures.throwNullPointer(message);
    }
}
