/*
 * Turns an Iterator into a kotlin Sequence, accepting only kind 2, and serves every iteration from
 * that one wrapped sequence.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * A sequence made from another value; kind 2 reads an Iterator once (kotlin's
 * Iterator.asSequence()).
 */
public final class SequenceAdapter implements Sequence<Object> {
    private final Sequence<Object> sequence;

    @SuppressWarnings("unchecked")
    public SequenceAdapter(int kind, Object source) {
        if (kind != 2) {
            throw new IllegalArgumentException("SequenceAdapter kind " + kind);
        }
        // A sequence made by asSequence from an iterator can be iterated only once, and a second
        // iterator() call throws.
        this.sequence = SequencesKt.asSequence((Iterator<Object>) source);
    }

    @Override
    public Iterator<Object> iterator() {
        return sequence.iterator();
    }
}
