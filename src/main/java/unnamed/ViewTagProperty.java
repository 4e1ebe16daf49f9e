package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * A view's accessibility property kept under a tag id (androidx.core's compat form). The state
 * description (tag_state_description) is the one the app sets.
 */
public final class ViewTagProperty {
    public final int tagKey;
    public final Class<?> type;
    public final int contentChangeType;
    public final int frameworkMinimumSdk;

    public ViewTagProperty(int tagKey, Class<?> type, int contentChangeType, int frameworkMinimumSdk, int kind) {
        this.tagKey = tagKey;
        this.type = type;
        this.contentChangeType = contentChangeType;
        this.frameworkMinimumSdk = frameworkMinimumSdk;
    }

    public void set(View view, Object value) {
        ViewCompat.setStateDescription(view, (CharSequence) value);
    }
}
