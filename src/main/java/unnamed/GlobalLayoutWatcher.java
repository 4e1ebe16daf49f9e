package unnamed;

import android.view.ViewTreeObserver;

/** Keeps the popup placed under the spinner when the layout changes; closes it once the spinner is hidden. */
public final class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final SpinnerDropdownPopup popup;

    public GlobalLayoutWatcher(int kind, SpinnerDropdownPopup popup) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        if (!popup.spinner.isShown()) {
            popup.dismiss();
        } else {
            popup.computeDropDownLayout();
            popup.show();
        }
    }
}
