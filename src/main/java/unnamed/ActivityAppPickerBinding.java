package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The name AppPickerLazyValue builds; it is the app picker binding.
 */
public final class ActivityAppPickerBinding extends AppPickerBinding {
    public ActivityAppPickerBinding(RecyclerView rootView, RecyclerView appList) {
        super(rootView, appList);
    }
}
