/*
 * Lazily produces one of two values for the app picker activity, chosen by kind: kind 0 inflates
 * the picker layout, whose root must be a RecyclerView, and returns a binding over it; any other
 * kind returns the package list passed in the launching intent's "selected_packages" extra.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cloud.atris.vpn.R;

import com.belvetec.ang.ui.AppPickerActivity;

import java.util.ArrayList;

public final class AppPickerLazyValue implements Producer {
    public final int kind;
    public final AppPickerActivity activity;

    public AppPickerLazyValue(AppPickerActivity appPickerActivity, int i) {
        this.kind = i;
        this.activity = appPickerActivity;
    }

    @Override
    public final Object call() {
        Activity activity = this.activity;
        switch (this.kind) {
            case 0:
                // Reading the static field makes sure the activity class is initialized.
                int unused = AppPickerActivity.initMarker;
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                View rootView = layoutInflater.inflate(R.layout.activity_app_picker, null, false);
                if (rootView != null) {
                    RecyclerView recyclerView = (RecyclerView) rootView;
                    // The root view is itself the list, so the same RecyclerView fills both
                    // binding slots.
                    return new ActivityAppPickerBinding(recyclerView, recyclerView);
                }
                NullChecks.throwNullPointer("rootView");
                return null;
            default:
                int unusedToo = AppPickerActivity.initMarker;
                ArrayList<String> stringArrayListExtra = activity.getIntent().getStringArrayListExtra("selected_packages");
                // A missing extra yields the shared empty list instead of null, so this branch
                // never returns null.
                return stringArrayListExtra == null ? EmptyItemList.INSTANCE : stringArrayListExtra;
        }
    }
}
