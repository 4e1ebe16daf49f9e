/*
 * Holds the bypass-list screen's views as public final fields, each set once by the constructor.
 * getRoot returns the LinearLayout root, which is the view to display.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of activity_bypass_list, built by DispatchingSupplier kind 19.
 */
public final class ActivityBypassListBinding {
    public final LinearLayout rootView;
    public final LinearLayout layoutSwitchBypassAppsTips;
    public final RecyclerView recyclerView;
    /**
     * Switch for bypassing apps; switchPerAppProxy below is a separate toggle of the same type.
     */
    public final SwitchCompat switchBypassApps;
    public final SwitchCompat switchPerAppProxy;

    /**
     * Stores each argument as given, with no null checks; any missing view has to be caught before
     * this is called.
     */
    public ActivityBypassListBinding(LinearLayout rootView, LinearLayout layoutSwitchBypassAppsTips, RecyclerView recyclerView, SwitchCompat switchBypassApps, SwitchCompat switchPerAppProxy) {
        this.rootView = rootView;
        this.layoutSwitchBypassAppsTips = layoutSwitchBypassAppsTips;
        this.recyclerView = recyclerView;
        this.switchBypassApps = switchBypassApps;
        this.switchPerAppProxy = switchPerAppProxy;
    }

    /**
     * The root view of the screen, returned without copying.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
