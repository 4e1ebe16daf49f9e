/*
 * Builds the about screen. The view binding is created on first use and supplies the scroll view,
 * which becomes the content under the about title. Five rows get click listeners that differ only
 * by index 0 to 4. The version text is filled in and the update badge is hidden.
 */
package com.belvetec.ang.ui;

import android.os.Bundle;

import cloud.atris.vpn.R;

import unnamed.AboutBinding;
import unnamed.AboutClickListener;
import unnamed.BaseActivity;
import unnamed.DispatchingSupplier;
import unnamed.SafeLazy;

public final class AboutActivity extends BaseActivity {
    /** Read by the binding supplier before the class is used; it holds nothing. */
    public static final int stable = 0;
    public final SafeLazy binding;

    public AboutActivity() {
        // The supplier is only wrapped here, so the binding is built on the first getBinding call
        // in onCreate and not during construction.
        binding = new SafeLazy(new DispatchingSupplier(0, this));
    }

    public final AboutBinding getBinding() {
        return (AboutBinding) this.binding.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWrapped(getBinding().scrollView, getString(R.string.title_about));
        getBinding().rowWebsite.setOnClickListener(new AboutClickListener(this, 0));
        getBinding().rowGithub.setOnClickListener(new AboutClickListener(this, 1));
        getBinding().rowPrivacy.setOnClickListener(new AboutClickListener(this, 2));
        getBinding().rowLicenses.setOnClickListener(new AboutClickListener(this, 3));
        getBinding().rowContact.setOnClickListener(new AboutClickListener(this, 4));
        getBinding().versionText.setText(getString(R.string.atris_about_version, "1.0.15"));
        // 8 is View.GONE, so the badge is hidden and takes no layout space.
        getBinding().updateBadge.setVisibility(8);
    }
}
