/*
 * Lazy, read-only iterator over a generated sequence. The first value comes from the sequence's
 * seed function, and each later value comes from applying its next function to the previous value.
 * A null result ends iteration. hasNext and next share the state field and compute at most one
 * value ahead, so calling hasNext repeatedly does not advance the sequence.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class GeneratorIterator
        implements Iterator, MappedMarker {

    public final GeneratedValueSequence sequence;
    // -2: not started, -1: next value must be computed, 0: exhausted, 1: next value ready
    public int state;
    public Object nextValue;

    public GeneratorIterator(GeneratedValueSequence sequence) {
        this.sequence = sequence;
        this.state = -2;
    }

    public final void computeNext() {
        Object obj;

        if (state == -2) {
            obj = ((ValueProvider2) sequence
                    .seedFunction).create();
        } else {
            ValueFunction nextFunction =
                    (ValueFunction)
                            sequence.nextFunction;

            Object thisRef = nextValue;
            thisRef.getClass();
            obj = nextFunction.apply(thisRef);
        }

        nextValue = obj;

        // A null from either function marks the sequence as exhausted. Otherwise the value is held
        // until next takes it.
        state = (obj == null) ? 0 : 1;
    }

    @Override
    public final boolean hasNext() {
        if (state < 0) {
            computeNext();
        }
        return state == 1;
    }

    @Override
    public final Object next() {
        if (state < 0) {
            computeNext();
        }

        if (state == 0) {
            throw new NoSuchElementException();
        }

        Object obj = nextValue;
        obj.getClass();

        // Taking the value forces the following hasNext or next to compute a new value from it.
        state = -1;

        return obj;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException(
                "Operation is not supported for read-only collection");
    }
}
