/*
 * Static helpers that pass a list view's selected-child-view enabled flag to AbsListView and read
 * it back.
 */
package unnamed;

import android.widget.AbsListView;

public abstract class AbsListViewHelper {
    public static void setSelectedChildEnabled(AbsListView view, boolean enabled) {
        view.setSelectedChildViewEnabled(enabled);
    }

    public static boolean isSelectedChildEnabled(AbsListView view) {
        return view.isSelectedChildViewEnabled();
    }
}
