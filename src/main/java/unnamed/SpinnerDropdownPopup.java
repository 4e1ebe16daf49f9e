/*
 * Drop-down list popup for CompatSpinner. It anchors to the spinner, is modal and focusable, and
 * routes item clicks through a PopupItemClickListener. show first sizes and positions the popup
 * with computeDropDownLayout, then displays it and puts the list in single-choice mode with the
 * spinner's current item selected and checked. On a show that opens the popup, it registers a
 * global-layout listener on the spinner and a dismiss listener that receives that same listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import cloud.atris.vpn.R;

public final class SpinnerDropdownPopup extends ListPopup implements PopupPresenter {
    public final CompatSpinner spinner;
    public SpinnerListAdapter spinnerAdapter;
    public CharSequence hintText;
    public int horizontalOffset;
    public final Rect tempRect = new Rect();

    public SpinnerDropdownPopup(CompatSpinner spinner, Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.spinnerStyle, 0);

        this.spinner = spinner;
        this.anchorView = spinner;
        this.modal = true;
        this.popup.setFocusable(true);
        this.itemClickListener = new PopupItemClickListener(0, this);
    }

    @Override
    public final CharSequence getHintText() {
        return hintText;
    }

    @Override
    public final void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast requires a SpinnerListAdapter. Any other adapter throws ClassCastException
        // after the superclass has already taken it.
        spinnerAdapter = (SpinnerListAdapter) adapter;
    }

    @Override
    public final void setHintText(CharSequence hint) {
        hintText = hint;
    }

    @Override
    public final void setHorizontalOffset(int offset) {
        horizontalOffset = offset;
    }

    @Override
    public final void show(int layoutDirection, int gravity) {
        PopupWindow popup = this.popup;
        // Captured before showing, because the listeners below are attached only when the popup
        // was not already open.
        boolean wasShowing = popup.isShowing();
        computeDropDownLayout();

        // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, so opening the list does not bring up the
        // soft keyboard.
        popup.setInputMethodMode(2);
        show();

        PopupListView list = this.dropDownList;
        // Choice mode 1 is single choice, which lets the spinner's current item be shown as
        // checked below.
        list.setChoiceMode(1);
        list.setTextDirection(layoutDirection);
        list.setTextAlignment(gravity);

        int selectedItem = spinner.getSelectedItemPosition();
        PopupListView currentList = this.dropDownList;
        // The selection is applied only if the popup is actually showing and its list exists.
        if (popup.isShowing() && currentList != null) {
            currentList.setListSelectionHidden(false);
            currentList.setSelection(selectedItem);
            if (currentList.getChoiceMode() != 0) {
                currentList.setItemChecked(selectedItem, true);
            }
        }

        // A show call while the popup is already open skips this, so it does not add another
        // layout listener.
        if (!wasShowing) {
            ViewTreeObserver observer = spinner.getViewTreeObserver();

            if (observer != null) {
                GlobalLayoutWatcher layoutListener = new GlobalLayoutWatcher(1, this);
                observer.addOnGlobalLayoutListener(layoutListener);
                popup.setOnDismissListener(new PopupDismissListener(this, layoutListener));
            }
        }
    }

    /**
     * Sets the popup width from the spinner's popupContentWidth, then sets the horizontal offset.
     * The spinner's paddingRect is reused to hold the background padding. For example, in
     * left-to-right layout with start padding 10, offset 4 and left -8, the offset is 6.
     */
    public final void computeDropDownLayout() {
        PopupWindow popup = this.popup;

        Drawable background = popup.getBackground();
        Rect padding = spinner.paddingRect;
        int left;

        if (background != null) {
            background.getPadding(padding);
            // In right-to-left layout (direction 1) the shift is the background's right padding.
            // Otherwise it is the negative left padding, which moves the popup by the background's
            // inset.
            left = spinner.getLayoutDirection() == 1 ? padding.right : -padding.left;
        } else {
            padding.right = padding.left = 0;
            left = 0;
        }

        int startPadding = spinner.getPaddingLeft();
        int endPadding = spinner.getPaddingRight();
        int spinnerWidth = spinner.getWidth();
        int contentWidth = spinner.popupContentWidth;

        // A value of -2 sizes the popup to the widest item, clamped to the screen width minus the
        // background padding, but never narrower than the spinner's inner width. For example, on a
        // 1080-pixel screen with 20+20 padding and an inner width of 300, items 600 wide give 600
        // and items 1200 wide give 1040.
        if (contentWidth == -2) {
            int contentWidthFromAdapter = spinner.measureContentWidth(spinnerAdapter, popup.getBackground());
            int maxWidth = spinner.getContext().getResources().getDisplayMetrics().widthPixels - padding.left - padding.right;

            if (contentWidthFromAdapter > maxWidth) {
                contentWidthFromAdapter = maxWidth;
            }
            setContentWidth(Math.max(contentWidthFromAdapter, spinnerWidth - startPadding - endPadding));
        } else if (contentWidth == -1) {
            setContentWidth(spinnerWidth - startPadding - endPadding);
        } else {
            setContentWidth(contentWidth);
        }

        // Anchor the popup to the spinner's start edge, honouring the layout direction.
        dropDownHorizontalOffset = spinner.getLayoutDirection() == 1
                ? spinnerWidth - endPadding - dropDownWidth - horizontalOffset + left
                : startPadding + horizontalOffset + left;
    }
}
