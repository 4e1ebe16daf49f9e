package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The swipe-to-refresh listener of the log screen. */
public interface RefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    void refreshLogcat();

    @Override
    default void onRefresh() {
        refreshLogcat();
    }
}
