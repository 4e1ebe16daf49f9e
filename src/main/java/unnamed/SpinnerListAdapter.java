package unnamed;

import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/** The items of a spinner, for its drop-down list. */
public interface SpinnerListAdapter extends ListAdapter, SpinnerAdapter {
}
