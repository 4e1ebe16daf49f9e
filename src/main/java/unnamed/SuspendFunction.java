package unnamed;

/** Marks a lambda compiled from a suspend function type. */
public interface SuspendFunction {
}
