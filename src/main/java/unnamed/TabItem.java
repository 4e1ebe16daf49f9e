/*
 * Mutable holder for one tab's text, custom view, owning TabLayout, its TabView and its position.
 */
package unnamed;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.TabView;

public final class TabItem {
    public CharSequence text;
    public View customView;
    public TabLayout parent;
    public TabView tabView;
    public int position;
}
