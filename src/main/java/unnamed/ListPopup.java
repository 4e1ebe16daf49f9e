/*
 * A light list dropdown on a PopupWindow. Settings are plain fields that are read when show runs,
 * so change them and then call show again to apply them.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/** A popup window showing a list below an anchor view. */
public class ListPopup {
    public final Context context;
    public final PopupWindow popup;
    public ListAdapter adapter;
    public View anchorView;
    public boolean modal;
    public AdapterView.OnItemClickListener itemClickListener;
    public PopupListView dropDownList;
    public int dropDownHorizontalOffset;
    /**
     * -2 is WRAP_CONTENT; setContentWidth replaces it with a fixed width.
     */
    public int dropDownWidth = -2;

    public ListPopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
        this.popup = new PopupWindow(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Once the list exists, a new adapter reaches it at once. Before that, the adapter is kept
     * until the first show.
     */
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (dropDownList != null) {
            dropDownList.setAdapter(adapter);
        }
    }

    public void setContentWidth(int width) {
        dropDownWidth = width;
    }

    public void show() {
        // The list is built only on the first show. itemClickListener is read only at that point,
        // so set it before the first show.
        if (dropDownList == null) {
            dropDownList = new PopupListView(context);
            dropDownList.setAdapter(adapter);
            dropDownList.setOnItemClickListener(itemClickListener);
            popup.setContentView(dropDownList);
        }
        // Width, wrap-content height and focusability are applied again on every show. So modal
        // takes effect on the next call to show.
        popup.setWidth(dropDownWidth);
        popup.setHeight(-2);
        popup.setFocusable(modal);
        // A popup that is already showing is moved and resized in place instead of being shown a
        // second time.
        if (popup.isShowing()) {
            popup.update(anchorView, dropDownHorizontalOffset, 0, dropDownWidth, -2);
        } else {
            popup.showAsDropDown(anchorView, dropDownHorizontalOffset, 0);
        }
    }

    public void dismiss() {
        popup.dismiss();
    }
}
