/*
 * A final AboutBinding subclass that declares no members of its own, so every view it exposes is
 * held by the superclass.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The name DispatchingSupplier kind 0 builds; it is the about binding.
 */
public final class ActivityAboutBinding extends AboutBinding {
    /**
     * Takes the scroll root and seven child views and hands them to the superclass unchanged, in
     * the same order.
     */
    public ActivityAboutBinding(ScrollView rootView, LinearLayout layoutFeedback, LinearLayout layoutOssLicenses, LinearLayout layoutPrivacyPolicy, LinearLayout layoutSoureCcode, LinearLayout layoutTgChannel, TextView tvAppId, TextView tvVersion) {
        super(rootView, layoutFeedback, layoutOssLicenses, layoutPrivacyPolicy, layoutSoureCcode, layoutTgChannel, tvAppId, tvVersion);
    }
}
