package unnamed;

/**
 * Failure helpers: fail throws a NullPointerException with the message (a view a binding needs
 * is missing).
 */
public final class Errors {
    private Errors() {
    }

    public static void fail(String message) {
        Failures.throwNullPointer(message);
    }
}
