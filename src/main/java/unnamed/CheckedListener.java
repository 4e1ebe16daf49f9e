package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * A toggle group's checked listener that only needs the button id and its new state.
 */
public interface CheckedListener extends MaterialButtonToggleGroup.OnButtonCheckedListener {
    void onLanguageChecked(int checkedId, boolean isChecked);

    @Override
    default void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        onLanguageChecked(checkedId, isChecked);
    }
}
