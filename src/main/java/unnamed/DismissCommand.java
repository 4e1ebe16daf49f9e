package unnamed;

import android.view.View;

/** Slides a view out of sight to dismiss it; true when it did. */
public interface DismissCommand {
    boolean slideOutView(View view);
}
