package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Child lookup used by the view bindings (the androidx.viewbinding artifact is not served here).
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    /**
     * Finds the first view with the given id among the children of rootView and their descendants;
     * rootView itself is not matched. Null if rootView is not a ViewGroup or no child has the id.
     */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
