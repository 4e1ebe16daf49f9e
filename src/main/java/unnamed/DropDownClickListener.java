/*
 * A click listener that opens an autocomplete field's suggestion drop-down. Kind 0 first moves
 * focus to the field, and any other kind only shows the list.
 */
package unnamed;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.belvetec.ang.ui.SubEditActivity;

public final class DropDownClickListener implements View.OnClickListener {
    public final int kind;
    public final AutoCompleteTextView view;

    public DropDownClickListener(AutoCompleteTextView autoCompleteTextView, int i) {
        this.kind = i;
        this.view = autoCompleteTextView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        AutoCompleteTextView autoCompleteTextView = this.view;
        switch (i) {
            case 0:
                // Reading the static field makes sure the activity class is initialized.
                int unused = SubEditActivity.initMarker;
                // Focus comes before the drop-down opens, so typing goes to this field.
                autoCompleteTextView.requestFocus();
                autoCompleteTextView.showDropDown();
                return;
            default:
                int unusedToo = SubEditActivity.initMarker;
                autoCompleteTextView.showDropDown();
                return;
        }
    }
}
