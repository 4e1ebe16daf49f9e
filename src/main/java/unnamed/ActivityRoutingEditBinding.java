/*
 * Wraps the routing-rule editor's root LinearLayout and its apps_text TextView. inflate builds the
 * layout and then calls bind. bind finds the child by id and throws when it is absent, so a
 * binding never holds a null appsText.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cloud.atris.vpn.R;

/**
 * Binding of activity_routing_edit: the per-app list of a routing rule (the picker result is shown in
 * appsText).
 */
public final class ActivityRoutingEditBinding {
    public final LinearLayout rootView;
    public final TextView appsText;

    public ActivityRoutingEditBinding(LinearLayout rootView, TextView appsText) {
        this.rootView = rootView;
        this.appsText = appsText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root gets no parent layout
     * parameters and is not attached. The caller must still put the root on screen.
     */
    public static ActivityRoutingEditBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_routing_edit, null, false));
    }

    /**
     * rootView must be a LinearLayout, otherwise the cast throws a ClassCastException. It must
     * also contain a view with id apps_text.
     */
    public static ActivityRoutingEditBinding bind(View rootView) {
        // The id is kept in a local so the error message below can name the exact resource that
        // was missing.
        int missingId = R.id.apps_text;
        TextView appsText = (TextView) ViewBindings.findChildViewById(rootView, missingId);
        if (appsText != null) {
            return new ActivityRoutingEditBinding((LinearLayout) rootView, appsText);
        }
        // Reports a missing child as a NullPointerException. The message is the prefix joined to
        // the id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
