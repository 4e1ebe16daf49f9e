/*
 * Gathers the main screen's nine views into public final fields, assigned once by the constructor.
 * getRoot returns the drawer, which is the view to display. The drawer is also reachable through
 * drawerLayout, so either field can be used for drawer calls.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of activity_main, built by DispatchingSupplier kind 17. The root is the drawer, so it is
 * passed twice.
 */
public final class ActivityMainBinding {
    /**
     * The same DrawerLayout object that drawerLayout holds; this one is the one getRoot returns.
     */
    public final DrawerLayout rootView;
    public final DrawerLayout drawerLayout;
    /**
     * The floating action button of the main screen.
     */
    public final FloatingActionButton fab;
    public final LinearLayout layoutTest;
    public final NavigationView navView;
    public final TabLayout tabGroup;
    public final Toolbar toolbar;
    public final TextView tvTestState;
    /**
     * The pager whose pages the tabGroup tab layout labels.
     */
    public final ViewPager2 viewPager;

    /**
     * Assigns each argument as given, with no null checks. A view that was not found must be
     * rejected before this constructor runs.
     */
    public ActivityMainBinding(DrawerLayout rootView, DrawerLayout drawerLayout, FloatingActionButton fab, LinearLayout layoutTest, NavigationView navView, TabLayout tabGroup, Toolbar toolbar, TextView tvTestState, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.fab = fab;
        this.layoutTest = layoutTest;
        this.navView = navView;
        this.tabGroup = tabGroup;
        this.toolbar = toolbar;
        this.tvTestState = tvTestState;
        this.viewPager = viewPager;
    }

    /**
     * Returns the drawer root, with no copy.
     */
    public DrawerLayout getRoot() {
        return rootView;
    }
}
