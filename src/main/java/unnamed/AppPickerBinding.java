package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of activity_app_picker, whose root is the app list itself. AppPickerLazyValue builds it (as
 * ActivityAppPickerBinding) with the root passed twice.
 */
public class AppPickerBinding {
    public final RecyclerView rootView;
    public final RecyclerView appList;

    public AppPickerBinding(RecyclerView rootView, RecyclerView appList) {
        this.rootView = rootView;
        this.appList = appList;
    }
}
