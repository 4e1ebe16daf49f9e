package unnamed;

import java.util.Iterator;

/** Iterates over a {@link su} sequence. */
public final class ru implements Iterator<Object> {
    public final Iterator<Object> iterator;

    public ru(su sequence) {
        this.iterator = sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
