/*
 * Wraps a reflective-call failure in an unchecked RuntimeException that keeps the message and the
 * cause.
 */
package unnamed;

/** Failures of reflective calls. */
public final class ReflectionErrors {
    private ReflectionErrors() {
    }

    public static void fail(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
