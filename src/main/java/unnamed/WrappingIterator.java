/*
 * Iterator with two modes. Mode 0 yields each element of a MappedSequence's source after passing
 * it through the sequence's transform. Mode 1 walks a view tree depth first and returns each view
 * before its children. Neither mode supports removal.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class WrappingIterator implements Iterator, MappedMarker {
    public final int mode;
    public final Object source;
    public Iterator current;

    public WrappingIterator(MappedSequence sequence) {
        this.mode = 0;
        this.source = sequence;
        this.current = ((ElementSequence) sequence.source).iterator();
    }

    public WrappingIterator(GroupIterator groupIterator) {
        this.mode = 1;
        ArrayList<Iterator> arrayList = new ArrayList<>();
        // The list is a stack of parent iterators, each resumed once the child iterator above it
        // runs out.
        this.source = arrayList;
        this.current = groupIterator;
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0: {
                return this.current.hasNext();
            }
        }
        return this.current.hasNext();
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0: {
                return ((MappedSequence) this.source).transform.invoke(this.current.next());
            }
        }
        // Depth-first walk: descend into child views, then resume the parent iterators
        View view = (View) this.current.next();
        ArrayList arrayList = (ArrayList) this.source;
        ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
        Iterator childIterator = viewGroup == null ? null : new GroupIterator(3, viewGroup);
        if (childIterator != null && childIterator.hasNext()) {
            arrayList.add(this.current);
            this.current = childIterator;
        } else {
            // Pops exhausted iterators, so after each call current has a next element unless the
            // whole walk is done; this is why hasNext can just ask current. For a root yielding A
            // and then D, where A holds B and C, the order is A, B, C, D.
            while (!this.current.hasNext() && !arrayList.isEmpty()) {
                this.current = (Iterator) ListUtils.last(arrayList);
                ListUtils.removeLast(arrayList);
            }
        }
        return view;
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
