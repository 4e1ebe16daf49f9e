package unnamed;

import android.content.Intent;
import android.view.View;

/**
 * A bottom navigation tab's click: another tab's screen comes to the front without an animation;
 * the active tab does nothing.
 */
public final class NavClickListener implements View.OnClickListener {
    public final NavTab tab;
    public final NavTab active;
    public final BaseActivity activity;
    public final Class<?> target;

    public NavClickListener(NavTab tab, NavTab active, BaseActivity activity, Class<?> target) {
        this.tab = tab;
        this.active = active;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (tab == active) {
            return;
        }
        Intent intent = new Intent(activity, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
