package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class SequenceIterable implements Iterable<Object>, KMappedMarker {
    public final Sequence<Object> sequence;

    public SequenceIterable(Sequence<Object> sequence) {
        this.sequence = sequence;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // Each call returns a fresh iterator over the same sequence.
        return this.sequence.iterator();
    }
}
