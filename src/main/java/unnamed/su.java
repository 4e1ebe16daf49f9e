package unnamed;

import kotlin.sequences.Sequence;

/** A sequence of values. */
public interface su extends Sequence<Object> {
}
