package unnamed;

import android.content.Context;
import android.widget.ListView;

/** The list inside a {@link ListPopup}; the selection can be hidden while touch moves over it. */
public class PopupListView extends ListView {
    public boolean listSelectionHidden;

    public PopupListView(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        listSelectionHidden = hidden;
    }
}
