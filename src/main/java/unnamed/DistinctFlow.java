package unnamed;

/** A flow that passes on only values that differ from the one before. */
public interface DistinctFlow {
}
