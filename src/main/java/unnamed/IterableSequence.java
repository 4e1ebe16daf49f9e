/*
 * Lets a Kotlin sequence be used in a Java for-each loop.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * A sequence read as an Iterable (kotlin's Sequence.asIterable()).
 */
public final class IterableSequence implements Iterable<Object> {
    private final Sequence<?> sequence;

    public IterableSequence(Sequence<?> sequence) {
        this.sequence = sequence;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<Object> iterator() {
        // Each call asks the sequence for a new iterator. Whether a second pass works depends on
        // the sequence itself.
        return (Iterator<Object>) sequence.iterator();
    }
}
