package unnamed;

/**
 * Any call to create throws AssertionError. The int constructor argument is ignored.
 */
public class UnsupportedFactory implements ComponentFactory {
    private UnsupportedFactory() {
    }

    @Override // unnamed.ComponentFactory
    public final ValueAdapter create(RequestKey requestKey, CreationContext creationContext) {
        throw new AssertionError("Factory should not be used");
    }

    public UnsupportedFactory(int i) {
        this();
    }
}
