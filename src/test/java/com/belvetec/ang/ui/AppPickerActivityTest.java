/*
 * Drives the app picker screen with two packages installed in the shadow package manager. It
 * checks that the preselected package is listed first and that the title comes from the intent
 * extra. It then checks that a search query narrows the list, and that select-all followed by
 * finish returns both packages with RESULT_OK.
 */
package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.appcompat.widget.SearchView;

import com.belvetec.ang.dto.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cloud.atris.vpn.R;
import unnamed.QueryTextListener;

@RunWith(RobolectricTestRunner.class)
public class AppPickerActivityTest {
    /**
     * Registers a package with only a name and a non-localized label, which is all the picker
     * assertions below look at.
     */
    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void thePickerListsInstalledAppsAndReturnsTheChosenPackages() throws Exception {
        install("org.example.browser", "Browser");
        install("org.example.mail", "Mail");
        // The selected_packages extra marks the mail app as already chosen, which is why it is
        // expected at the top of the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppPickerActivity.class)
                .putExtra("picker_title", "Pick")
                .putStringArrayListExtra("selected_packages", new ArrayList<>(Arrays.asList("org.example.mail")));
        ActivityController<AppPickerActivity> controller = Robolectric.buildActivity(AppPickerActivity.class, intent).setup();
        AppPickerActivity activity = controller.get();
        // The list fills in asynchronously, so the looper is idled until items appear: at most 200
        // rounds of 25 ms each, about 5 s.
        for (int i = 0; i < 200 && activity.adapter.items.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        List<AppInfo> items = activity.adapter.items;
        assertEquals("org.example.mail", items.get(0).getPackageName());
        assertEquals("Pick", activity.getSupportActionBar().getTitle());

        // The listener is called directly instead of by typing into the search view. The query
        // "brow" matches only the Browser label, leaving one item.
        new QueryTextListener(8, activity).onQueryTextChange("brow");
        assertEquals(1, activity.adapter.items.size());
        assertEquals("org.example.browser", activity.adapter.items.get(0).getPackageName());

        // After the filter, browser is the one visible item and mail was preselected, so
        // select-all is expected to leave both chosen in the result.
        shadowOf(activity).clickMenuItem(R.id.select_all);
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> chosen = shadowOf(activity).getResultIntent().getStringArrayListExtra("selected_packages");
        assertTrue(chosen.containsAll(Arrays.asList("org.example.mail", "org.example.browser")));
        controller.destroy();
    }
}
