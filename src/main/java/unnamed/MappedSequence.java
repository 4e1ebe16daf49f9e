/*
 * Pairs a source sequence with a one-argument function, producing a fresh WrappingIterator over
 * this whole object on each iterator call rather than reusing one.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

/** The elements of {@code source}, each passed through {@code transform}. */
public final class MappedSequence implements ElementSequence {
    public final Object source;
    public final Function1<Object, Object> transform;

    public MappedSequence(ElementSequence source, Function1<Object, Object> transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public Iterator<Object> iterator() {
        return new WrappingIterator(this);
    }
}
