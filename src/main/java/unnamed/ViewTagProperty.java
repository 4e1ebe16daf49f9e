package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * A view's accessibility property kept under a tag id (androidx.core's compat form). The state
 * description (tag_state_description) is the one the app sets; the constructor's arguments name
 * it as androidx.core does, and set hands the value to ViewCompat.
 */
public final class ViewTagProperty {
    public ViewTagProperty(int tagKey, Class<?> type, int contentChangeType, int frameworkMinimumSdk, int kind) {
    }

    public void set(View view, Object value) {
        ViewCompat.setStateDescription(view, (CharSequence) value);
    }
}
