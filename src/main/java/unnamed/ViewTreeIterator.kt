package unnamed

import android.view.View

/**
 * All descendants of a view group, depth-first, parents before their children. [current] is the
 * iterator over the level being walked.
 */
class ViewTreeIterator(root: GroupedIterator) : Iterator<View> {
    private val walker = WrappingIterator(root)

    val current: Iterator<*>
        get() = walker.current

    override fun hasNext(): Boolean = walker.hasNext()

    override fun next(): View = walker.next() as View
}
