/*
 * Walks a ViewGroup's children by index and reads getChildCount on each hasNext, so children added
 * or removed during the walk change where it ends.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates over the children of a view group. */
public class GroupIterator implements Iterator<View> {
    public final int kind;
    public final ViewGroup group;
    public int index;

    public GroupIterator(int kind, ViewGroup group) {
        this.kind = kind;
        this.group = group;
    }

    @Override
    public boolean hasNext() {
        return index < group.getChildCount();
    }

    @Override
    public View next() {
        // The index advances even when the child is null. getChildAt gives null past the end, and
        // that null becomes a NoSuchElementException.
        View child = group.getChildAt(index++);
        if (child == null) {
            throw new NoSuchElementException();
        }
        return child;
    }
}
