/*
 * Forwards a message to Failures.throwNullPointer, adding nothing of its own.
 */
package unnamed;

/**
 * Failures.throwNullPointer under another name.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void throwNullPointer(String message) {
        Failures.throwNullPointer(message);
    }
}
