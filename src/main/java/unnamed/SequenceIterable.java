package unnamed;

import java.util.Iterator;

public final class SequenceIterable implements Iterable<Object>, fe0 {
    public final su sequence;

    public SequenceIterable(su sequence) {
        this.sequence = sequence;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // Each call returns a fresh ru over the same sequence.
        return new ru(this.sequence);
    }
}
