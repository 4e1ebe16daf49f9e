/*
 * Handles a tap in the dropdown list: the tapped position becomes the spinner's selection, and
 * then the popup closes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** Selects the tapped item in the spinner and closes its popup. */
public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final SpinnerDropdownPopup popup;

    public PopupItemClickListener(int kind, SpinnerDropdownPopup popup) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's position in the popup list is used directly as the spinner's selection index.
        popup.spinner.setSelection(position);
        popup.dismiss();
    }
}
