package unnamed;

import android.view.View;

/**
 * The bindings' child lookup under the names the binding code calls; each hands on to
 * {@link ViewBindings#findChildViewById}.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View find(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View findView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
