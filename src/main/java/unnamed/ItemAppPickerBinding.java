/*
 * Holds the views of one app-picker row. inflate always finishes through bind, so both paths check
 * the same four child IDs and fail fast if any is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cloud.atris.vpn.R;

/**
 * Binding of item_app_picker: one row of the per-app picker (icon, name, package, check box).
 */
public final class ItemAppPickerBinding {
    /**
     * The row root must be a LinearLayout, because bind casts it to one.
     */
    public final LinearLayout rootView;
    public final CheckBox checkBox;
    public final ImageView icon;
    public final TextView name;
    public final TextView packageName;

    public ItemAppPickerBinding(LinearLayout rootView, CheckBox checkBox, ImageView icon, TextView name, TextView packageName) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.icon = icon;
        this.name = name;
        this.packageName = packageName;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attach set to false, so the result is the row root and not the parent. When
     * attachToParent is true, the row is added by hand, and parent must then be non-null.
     */
    public static ItemAppPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_app_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the children in a fixed order: check box, icon, name, package name. missingId
     * always holds the ID being looked up, so the exception names the first one absent. Example:
     * if check_box and icon are found but name is not, the message names R.id.name.
     */
    public static ItemAppPickerBinding bind(View rootView) {
        int missingId = R.id.check_box;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, missingId);
        if (checkBox != null) {
            missingId = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
            if (icon != null) {
                missingId = R.id.name;
                TextView name = (TextView) ViewBindings.findChildViewById(rootView, missingId);
                if (name != null) {
                    missingId = R.id.package_name;
                    TextView packageName = (TextView) ViewBindings.findChildViewById(rootView, missingId);
                    if (packageName != null) {
                        // The cast throws ClassCastException when the root is not a LinearLayout.
                        return new ItemAppPickerBinding((LinearLayout) rootView, checkBox, icon, name, packageName);
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
