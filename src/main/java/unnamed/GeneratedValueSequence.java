package unnamed;

/** The seed from {@code seedFunction}, then each value from the one before by {@code nextFunction}, up to the first null. */
public final class GeneratedValueSequence {
    public final Object seedFunction;
    public final Object nextFunction;

    public GeneratedValueSequence(Object seedFunction, ValueFunction nextFunction) {
        this.seedFunction = seedFunction;
        this.nextFunction = nextFunction;
    }
}
