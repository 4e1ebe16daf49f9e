package unnamed;

/**
 * Throw helpers as Kotlin code calls them.
 */
public final class Thrower {
    private Thrower() {
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwNullPointer(String message) {
        Failures.throwNullPointer(message);
    }
}
