package unnamed;

/**
 * A mutable holder of one value that a lambda body fills and another reads (kotlin's
 * Ref.ObjectRef, without the type argument).
 */
public final class ObjectRef {
    public Object element;
}
