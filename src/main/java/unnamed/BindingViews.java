package unnamed;

import android.view.View;

/**
 * The plan card's child lookup; hands on to {@link ViewBindings#findChildViewById}.
 */
public final class BindingViews {
    private BindingViews() {
    }

    public static View find(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
