/*
 * Checks under Robolectric that the main screen is reachable from the launcher and that its
 * controls lead where they should. Each drawer item starts its screen and closes the drawer, the
 * floating button opens a blank server editor, and search and the subscription update change the
 * server pager. The routing screens pass app selections, delete rulesets and import rules. Each
 * test seeds stored settings, builds the screen, and acts through a menu item, click or dialog. It
 * then reads back the started intent, the adapter count or the stored data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import cloud.atris.vpn.R;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.ui.AboutActivity;
import com.belvetec.ang.ui.AppPickerActivity;
import com.belvetec.ang.ui.AtrisTestSession;
import com.belvetec.ang.ui.BackupActivity;
import com.belvetec.ang.ui.CheckUpdateActivity;
import com.belvetec.ang.ui.LogcatActivity;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.PerAppProxyActivity;
import com.belvetec.ang.ui.RoutingEditActivity;
import com.belvetec.ang.ui.RoutingSettingActivity;
import com.belvetec.ang.ui.ServerActivity;
import com.belvetec.ang.ui.ServerProxyChainActivity;
import com.belvetec.ang.ui.SignInTestSupport;
import com.belvetec.ang.ui.SubSettingActivity;
import com.belvetec.ang.ui.UserAssetActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import standin.BackendServer;

/** The classic main screen reached from the launcher, its drawer, button and menu, and the routing screens' controls. */
@RunWith(RobolectricTestRunner.class)
public class ClassicMainNavigationTest {
    /** The screen's options menu, as its toolbar holds it. */
    private static Menu menu(Activity activity) {
        // The menu is read from the toolbar view rather than from the activity.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void theLauncherListsTheMainScreen() {
        // Limiting the query to the app's own package keeps other launcher entries out of the
        // result.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);

        assertTrue(found.stream().anyMatch(info -> info.activityInfo.name.equals(MainActivity.class.getName())));
    }

    @Test
    public void eachDrawerItemOpensItsScreenAndClosesTheDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu drawer = activity.getBinding().navView.getMenu();
        List<Class<?>> screens = Arrays.asList(SubSettingActivity.class, RoutingSettingActivity.class, UserAssetActivity.class,
                PerAppProxyActivity.class, ServerProxyChainActivity.class, BackupActivity.class, LogcatActivity.class,
                CheckUpdateActivity.class, AboutActivity.class);
        // The nine expected screens are in drawer order, and the size check ensures no item goes
        // untested.
        assertEquals(screens.size(), drawer.size());

        for (int i = 0; i < drawer.size(); i++) {
            // Opened without animation on each round, since the previous item's action shut it.
            activity.getBinding().drawerLayout.openDrawer(GravityCompat.START, false);
            drawer.performIdentifierAction(drawer.getItem(i).getItemId(), 0);
            // The drawer slides shut as the screen draws.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Drawing the decor view onto a 1x1 bitmap gives the drawer its draw pass; the bitmap
            // serves only as a canvas.
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper();
            assertFalse(activity.getBinding().drawerLayout.isDrawerOpen(GravityCompat.START));

            // getNextStartedActivity removes the intent it returns, so each round checks only the
            // screen started by that item.
            assertEquals(screens.get(i).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theButtonOpensTheEditorForANewServer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.getBinding().fab.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServerActivity.class.getName(), started.getComponent().getClassName());
        // The missing guid extra is what marks the editor as opened for a new server.
        assertNull(started.getStringExtra("guid"));
    }

    @Test
    public void searchShowsOnlyTheMatchingServers() {
        List<String> guids = new ArrayList<>();
        for (String remarks : Arrays.asList("Tokyo", "Paris")) {
            ProfileItem profile = ProfileItem.Companion.create(ConfigType.VLESS);
            profile.setRemarks(remarks);
            // Each remarks string is also used as the server's guid, so the guid list matches the
            // names.
            AppSettings.encodeServerConfig(remarks, profile);
            guids.add(remarks);
        }
        // Both guids are listed under the account id before the screen is built, and the pager
        // then shows two.
        AppSettings.encodeServerList(SubscriptionListViewModel.ACCOUNT_ID, guids);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, activity.getBinding().viewPager.getAdapter().getItemCount());

        // The search item is expanded before the query is set, as it would be when a user opens
        // search.
        menu(activity).findItem(R.id.search_view).expandActionView();
        ((SearchView) menu(activity).findItem(R.id.search_view).getActionView()).setQuery("pari", false);

        // The query pari, set without submitting, leaves only Paris: it matches part of the name
        // regardless of case, while Tokyo is filtered out.
        assertEquals(1, activity.getBinding().viewPager.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Paris"), activity.getMainViewModel().serverGuids);
    }

    @Test
    public void updateSubscriptionsFromTheMenuBringsTheServers() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            BackendServer backend = session.backend;
            // The list starts empty so the count afterwards comes only from the update.
            AppSettings.encodeServerList(SubscriptionListViewModel.ACCOUNT_ID, new ArrayList<>());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

            // performIdentifierAction returns true only when the menu handled the item.
            assertTrue(menu(activity).performIdentifierAction(R.id.sub_update, 0));

            SignInTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The toast reports the number of nodes the backend serves, and the pager shows the
            // same number.
            assertEquals(activity.getString(R.string.title_update_config_count, backend.nodes.size()), ShadowToast.getTextOfLatestToast());
            assertEquals(backend.nodes.size(), activity.getBinding().viewPager.getAdapter().getItemCount());
        }
    }

    @Test
    public void theAppsFieldOpensThePickerWithItsPackagesAndShowsThePickedOnes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoutingEditActivity.class).putExtra("position", 0);
        RoutingEditActivity activity = Robolectric.buildActivity(RoutingEditActivity.class, intent).setup().get();
        // The text in the apps field becomes the picker's preselection.
        activity.getBinding().appsText.setText("a.b");

        activity.getBinding().appsText.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AppPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(Arrays.asList("a.b"), picker.getStringArrayListExtra("selected_packages"));
        Intent picked = new Intent().putStringArrayListExtra("selected_packages", new ArrayList<>(Arrays.asList("a.b", "c.d")));
        // The picker's answer is fed back as if it had returned two packages.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);

        // The picked packages are written back joined by commas, with no spaces.
        assertEquals("a.b,c.d", activity.getBinding().appsText.getText().toString());
    }

    @Test
    public void deleteInTheMenuRemovesTheRulesetAndTheListShowsTheRest() {
        // One deletion below leaves two rulesets, so this preset stores three.
        AppSettings.encodeRoutingRulesets(RoutingRulesets.preset(2));
        ActivityController<RoutingSettingActivity> list = Robolectric.buildActivity(RoutingSettingActivity.class).setup();
        RecyclerView rows = (RecyclerView) ((ViewGroup) ((ViewGroup) list.get().findViewById(R.id.content_container)).getChildAt(0)).getChildAt(1);
        // Measuring and laying out the RecyclerView by hand makes it create row views, without
        // which getChildAt would find none.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Tapping the second row opens the editor at position 1.
        rows.getChildAt(1).performClick();
        RoutingEditActivity activity = Robolectric.buildActivity(RoutingEditActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertEquals(1, activity.editPosition());
        // The list is paused and stopped as a covered screen would be, so restarting and resuming
        // it later mirrors coming back to it.
        list.pause().stop();

        assertTrue(menu(activity).performIdentifierAction(R.id.del_routing, 0));

        // Deleting closes the editor, so the test waits for it to finish before reading the store.
        SignInTestSupport.waitFor(activity::isFinishing);
        assertEquals(2, AppSettings.decodeRoutingRulesets().size());
        list.restart().resume();
        // The list reloads on its return and shows the two rulesets left in the store.
        assertEquals(2, list.get().rulesets.size());
    }

    @Test
    public void rulesImportedFromTheMenuDialogAreListed() {
        RoutingSettingActivity activity = Robolectric.buildActivity(RoutingSettingActivity.class).setup().get();

        assertTrue(menu(activity).performIdentifierAction(R.id.import_rules_text, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("[{\"remarks\":\"LAN\",\"outboundTag\":\"direct\",\"ip\":[\"geoip:private\"]}]");
        // The dialog's text field holds a JSON array with one rule named LAN, and the positive
        // button imports it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        SignInTestSupport.waitFor(() -> activity.rulesets.size() == 1);
        // The stored ruleset decodes to a map, so its remarks are read by key.
        assertEquals("LAN", ((java.util.Map<?, ?>) AppSettings.decodeRoutingRulesets().get(0)).get("remarks"));
    }
}
