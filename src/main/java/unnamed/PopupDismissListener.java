/*
 * Removes a global-layout listener from the spinner's view tree when the dropdown popup closes, so
 * the watcher that was added for the open popup stops running after it.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

/** Stops watching the layout once the popup is closed. */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final SpinnerDropdownPopup popup;
    /**
     * Must be the same listener instance that was added, since removal matches by instance.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public PopupDismissListener(SpinnerDropdownPopup popup, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        this.popup = popup;
        this.layoutListener = layoutListener;
    }

    @Override
    public void onDismiss() {
        ViewTreeObserver observer = popup.spinner.getViewTreeObserver();
        if (observer != null) {
            observer.removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
