package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Checks or unchecks a button of a MaterialButtonToggleGroup by id.
 */
public final class ToggleGroups {
    private ToggleGroups() {
    }

    public static void setChecked(MaterialButtonToggleGroup group, int id, boolean checked) {
        if (checked) {
            group.check(id);
        } else {
            group.uncheck(id);
        }
    }
}
