package unnamed;

import android.view.ViewGroup;

/** The children of a view group, one level deep (the same as {@link GroupIterator}). */
public final class GroupedIterator extends GroupIterator {
    public GroupedIterator(int kind, ViewGroup group) {
        super(kind, group);
    }
}
