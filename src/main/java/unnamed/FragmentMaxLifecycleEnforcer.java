package unnamed;

import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Caps fragment lifecycles for a paged adapter. Only the current page's fragment may reach
 * RESUMED, and every other added fragment is held at STARTED.
 */
public final class FragmentMaxLifecycleEnforcer {
    public final PagedFragmentAdapter fragmentAdapter;
    public ScrollStateListener scrollStateListener;
    public PageChangeHandler pageChangeCallback;
    public AdapterChangeObserver adapterDataObserver;
    public ViewPager2 viewPager;
    public long primaryItemId;

    public FragmentMaxLifecycleEnforcer(PagedFragmentAdapter adapter) {
        this.fragmentAdapter = adapter;
        this.primaryItemId = -1L;
    }

    /**
     * The RecyclerView's direct parent must be a ViewPager2; any other parent is reported through
     * ErrorUtils.illegalState.
     */
    public static ViewPager2 findViewPager(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        }
        ErrorUtils.illegalState(parent, "Expected ViewPager2 instance. Got: ");
        return null;
    }

    /**
     * force re-applies the caps even when the current item id already equals primaryItemId.
     */
    public final void updateFragmentMaxLifecycle(boolean force) {
        LifecycleState state;
        PagedFragmentAdapter adapter = this.fragmentAdapter;
        FragmentCallbackDispatcher dispatcher = adapter.eventDispatcher;
        LongSparseMap fragments = adapter.fragments;
        PagerFragmentManager fragmentManager = adapter.fragmentManager;
        // Bails out after state is saved, while scrolling (0 is idle), or when there are no
        // fragments or items.
        if (fragmentManager.isStateSaved() || this.viewPager.getScrollState() != 0 || fragments.size() == 0 || adapter.items.size() == 0) {
            return;
        }
        int currentItem = this.viewPager.getCurrentItem();
        // The current item can lie past the end after items shrink.
        if (currentItem >= adapter.items.size()) {
            return;
        }
        long itemId = adapter.getItemId(currentItem);
        if (itemId != this.primaryItemId || force) {
            PagerFragment currentFragment = (PagerFragment) fragments.get(itemId);
            // primaryItemId is set only once the current fragment is added, so a later call
            // retries.
            if (currentFragment == null || !currentFragment.isAdded()) {
                return;
            }
            this.primaryItemId = itemId;
            fragmentManager.getClass();
            FragmentTransactionRecord transaction = new FragmentTransactionRecord(fragmentManager);
            ArrayList postEvents = new ArrayList();
            PagerFragment primaryFragment = null;
            for (int i = 0; i < fragments.size(); i++) {
                long key = fragments.keyAt(i);
                PagerFragment fragment = (PagerFragment) fragments.valueAt(i);
                if (fragment.isAdded()) {
                    if (key != this.primaryItemId) {
                        state = LifecycleState.STARTED;
                        transaction.setMaxLifecycle(fragment, state);
                        dispatcher.getClass();
                        ArrayList fragmentEvents = new ArrayList();
                        Iterator<Object> callbacks = ((CopyOnWriteArrayList) dispatcher.callbacks).iterator();
                        if (callbacks.hasNext()) {
                            throw StringFormatter.unexpectedElement(callbacks);
                        }
                        postEvents.add(fragmentEvents);
                    } else {
                        primaryFragment = fragment;
                    }
                    // Menu visibility is true only for the primary fragment and is written only on
                    // change.
                    boolean isPrimary = key == this.primaryItemId;
                    if (fragment.menuVisible != isPrimary) {
                        fragment.menuVisible = isPrimary;
                    }
                }
            }
            if (primaryFragment != null) {
                state = LifecycleState.RESUMED;
                transaction.setMaxLifecycle(primaryFragment, state);
                dispatcher.getClass();
                ArrayList primaryEvents = new ArrayList();
                Iterator<Object> primaryCallbacks = ((CopyOnWriteArrayList) dispatcher.callbacks).iterator();
                if (primaryCallbacks.hasNext()) {
                    throw StringFormatter.unexpectedElement(primaryCallbacks);
                }
                postEvents.add(primaryEvents);
            }
            // Nothing is committed when no fragment was capped.
            if (transaction.ops.isEmpty()) {
                return;
            }
            transaction.commitNow();
            // Post-events run in reverse order, so the primary's list, added last, is dispatched
            // first.
            Collections.reverse(postEvents);
            Iterator eventsIterator = postEvents.iterator();
            while (eventsIterator.hasNext()) {
                dispatcher.getClass();
                FragmentCallbackDispatcher.dispatchPostEvents((List) eventsIterator.next());
            }
        }
    }
}
