package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

/** Moves a tab indicator between two tabs as a selection animates. */
public abstract class TabTransition {
    public final int kind;

    public TabTransition(int kind) {
        this.kind = kind;
    }

    /** The bounds of {@code tab} within the tab strip. */
    public static RectF getTabRect(TabLayout tabLayout, View tab) {
        if (tab == null) {
            return new RectF();
        }
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    public abstract void transformIndicator(TabLayout tabLayout, View startTab, View endTab, float fraction, Drawable indicator);
}
