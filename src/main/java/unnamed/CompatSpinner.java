/*
 * Works out how wide a drop-down must be to fit its items. measureContentWidth lays out every
 * adapter item, keeps the widest width, then adds the background's left and right padding.
 * popupContentWidth starts at -2, Android's wrap-content value. paddingRect is a single Rect that
 * getPadding refills on each call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSpinner;

/** A spinner whose drop-down is as wide as its widest item when {@code popupContentWidth} is -2. */
public class CompatSpinner extends AppCompatSpinner {
    public final Rect paddingRect = new Rect();
    public int popupContentWidth = -2;

    public CompatSpinner(Context context) {
        super(context);
    }

    /** The widest item view, plus the background's horizontal padding. */
    public int measureContentWidth(SpinnerListAdapter adapter, Drawable background) {
        if (adapter == null) {
            return 0;
        }
        // UNSPECIFIED lets each item take its natural size; the spinner's own measured size is
        // only a hint in this mode.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
        int width = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, this);
            // Items that have no layout params get wrap-content params (-2, -2) before they are
            // measured.
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            }
            item.measure(widthSpec, heightSpec);
            width = Math.max(width, item.getMeasuredWidth());
        }
        // Example: items 120 and 180 px wide with 8 px of padding on each side give 180 + 16 =
        // 196.
        if (background != null) {
            background.getPadding(paddingRect);
            width += paddingRect.left + paddingRect.right;
        }
        return width;
    }
}
