package unnamed;

import kotlin.sequences.Sequence;

/** A sequence of elements. */
public interface ElementSequence extends Sequence<Object> {
}
