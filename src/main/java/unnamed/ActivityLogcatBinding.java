/*
 * Keeps the logcat screen's three views as final fields, assigned once in the constructor and
 * never changed afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of activity_logcat, built by DispatchingSupplier kind 16.
 */
public final class ActivityLogcatBinding {
    public final RelativeLayout rootView;
    public final RecyclerView recyclerView;
    /**
     * The swipe-to-refresh wrapper around the log list.
     */
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Stores each view as passed, without null checks.
     */
    public ActivityLogcatBinding(RelativeLayout rootView, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Returns the RelativeLayout root for display.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
