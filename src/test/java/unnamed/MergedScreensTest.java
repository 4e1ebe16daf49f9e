/*
 * Builds each screen with Robolectric and drives its actions through the shared handler classes,
 * each constructed with a number and the screen. It then checks what reached the stores
 * (AppSettings, AssetStore), the screen's lists and the latest toast or dialog. Work the screens
 * post to the main thread runs only once the main looper is idled, so checks on toasts and
 * reloaded lists come after an idle call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import cloud.atris.vpn.R;
import com.belvetec.ang.dto.entities.AssetUrlItem;
import com.belvetec.ang.ui.LogcatActivity;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.RoutingEditActivity;
import com.belvetec.ang.ui.RoutingSettingActivity;
import com.belvetec.ang.ui.ServerActivity;
import com.belvetec.ang.ui.ServerProxyChainActivity;
import com.belvetec.ang.ui.SignInTestSupport;
import com.belvetec.ang.ui.SubSettingActivity;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.SubscriptionItem;
import com.belvetec.ang.ui.UserAssetActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The classic screens' bodies in the merged classes, run as their screens run them.
 */
@RunWith(RobolectricTestRunner.class)
public class MergedScreensTest {
    @Test
    public void aChosenRoutingPresetReplacesTheRulesets() {
        // Starts from preset 0, so the change made by picking another preset can be seen.
        AppSettings.encodeRoutingRulesets(RoutingRulesets.preset(0));
        RoutingSettingActivity activity = Robolectric.buildActivity(RoutingSettingActivity.class).setup().get();

        // The first child of the first view in content_container is the control that opens the
        // preset list.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.content_container)).getChildAt(0);
        root.getChildAt(0).performClick();
        // Picking the third item replaces the rulesets: three are expected both on the screen and
        // in the store.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);

        assertEquals(3, activity.rulesets.size());
        assertEquals(3, AppSettings.decodeRoutingRulesets().size());
    }

    @Test
    public void routingTextThatIsNoRulesetListImportsNothing() {
        // Preset 1 stores two rulesets, the count the last line expects to survive every failed
        // import.
        AppSettings.encodeRoutingRulesets(RoutingRulesets.preset(1));
        // Text that is not JSON, entries without a tag and an empty list each import nothing and
        // leave the stored rulesets as they were.
        assertEquals(0, RoutingRulesets.importRulesets("not json"));
        assertEquals(0, RoutingRulesets.importRulesets("[{\"remarks\":\"no tag\"}]"));
        assertEquals(0, RoutingRulesets.importRulesets("[]"));
        assertEquals(2, AppSettings.decodeRoutingRulesets().size());
    }

    @Test
    public void assetDownloadCountIsReportedAndTheListReloaded() throws Exception {
        // Stored before the screen starts, so the adapter loads it.
        AssetStore.encodeAsset("a1", new AssetUrlItem("geoip.dat", "https://assets.test/geoip.dat", 1L));
        UserAssetActivity activity = Robolectric.buildActivity(UserAssetActivity.class).setup().get();
        assertEquals(1, activity.getAssetAdapter().items.size());
        // Stored after loading, so it only shows if the screen reads the store again.
        AssetStore.encodeAsset("a2", new AssetUrlItem("geosite.dat", "https://assets.test/geosite.dat", 2L));

        // A result carrying the count 2 is reported as a toast with that count, and the list is
        // then reloaded.
        activity.showGeoDownloadResult(new GeoDownloadResult(Collections.emptyList(), 2, 0));
        // The toast and the reload are posted to the main thread and run only when the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.title_update_config_count, 2), ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.getAssetAdapter().items.size());
    }

    @Test
    public void removingAnAssetDeletesItsFileAfterConfirming() throws Exception {
        AssetStore.encodeAsset("a1", new AssetUrlItem("geoip.dat", "https://assets.test/geoip.dat", 1L));
        UserAssetActivity activity = Robolectric.buildActivity(UserAssetActivity.class).setup().get();
        // A file named after the asset is created in the asset directory, so its removal can be
        // checked.
        File file = new File(activity.getAssetDir(), "geoip.dat");
        assertTrue(file.createNewFile());

        // Removal shows a confirmation dialog. Clicking its positive button deletes the file, the
        // stored entry and the adapter row.
        new MultiRoleHandler(23, activity).removeItem(0, "a1");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(file.exists());
        assertEquals(0, AssetStore.decodeAssetUrls().size());
        assertEquals(0, activity.getAssetAdapter().items.size());
    }

    @Test
    public void deletedConfigCountIsReportedOnTheMainScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // ConfigResultTask with 3 is launched in the activity's scope on the main dispatcher. Once
        // the looper runs, the toast it shows names 3 deleted configs.
        CoroutineUtils.launch(ExceptionHelper.scopeOf(activity), MainDispatcherHolder.dispatcher, null, new ConfigResultTask(3, 0, NoCompletion.INSTANCE, activity), 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.title_del_config_count, 3), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logFilterShowsMatchingLinesAndRefreshClearsIt() {
        LogcatActivity activity = Robolectric.buildActivity(LogcatActivity.class).setup().get();
        // Waits until the first refresh has finished before seeding lines.
        SignInTestSupport.waitFor(() -> !activity.getBinding().refreshLayout.isRefreshing());
        // Two lines, and only the first contains the word error.
        activity.logState().allLines.addAll(Arrays.asList("E/cloud.atris.vpn: core error", "I/GoLog: started"));

        // The filter has spaces and capitals, yet it matches the line with error in lower case and
        // drops the other one.
        new MultiRoleHandler(1, activity).applyFilter(" ERROR ");
        assertEquals(Collections.singletonList("E/cloud.atris.vpn: core error"), activity.logState().shownLines);

        // Refresh empties the filter and shows every line again.
        new ResultDispatcher(16, activity).refreshLogcat();
        assertEquals("", activity.logState().filter);
        assertEquals(2, activity.logState().shownLines.size());
    }

    @Test
    public void pendingSettingsChangeIsTakenOnce() throws Exception {
        PendingFlags.pendingChange.setValue(Boolean.TRUE);
        ProfileSettingsHost host = new ProfileSettingsHost();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the host at once, before the result is delivered to it.
        activity.getSupportFragmentManager().beginTransaction().add(host, "settings").commitNow();
        // Starts the core with an empty JSON config, so there is a running VPN for the change to
        // restart.
        CoreManager.coreController.startLoop("{}");

        // The result takes the pending change and resets the flag from TRUE to FALSE.
        new ResultDispatcher(6, host).onResult(null);
        assertEquals(Boolean.FALSE, PendingFlags.pendingChange.getValue());
        // the running VPN is restarted to take the change: it is stopped first
        assertFalse(CoreManager.isRunning(activity));

        // With the flag null, the result still leaves it FALSE.
        PendingFlags.pendingChange.setValue(null);
        new ResultDispatcher(6, host).onResult(null);
        assertEquals(Boolean.FALSE, PendingFlags.pendingChange.getValue());
    }

    @Test
    public void serverEditorSavesOnlyWithAnAddressAndAPort() {
        ServerActivity activity = Robolectric.buildActivity(ServerActivity.class).setup().get();
        ActionClickListener save = new ActionClickListener(8, activity);

        // With both fields empty, the toast names the address field.
        save.onClick(null);
        assertEquals(activity.getString(R.string.server_lab_address), ShadowToast.getTextOfLatestToast());
        activity.getAddressInput().setText("edge.test");
        // Port 0 is refused with the port toast, and no server is stored.
        activity.getPortInput().setText("0");
        save.onClick(null);
        assertEquals(activity.getString(R.string.server_lab_port), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppSettings.decodeServerList(SubscriptionListViewModel.ACCOUNT_ID).size());

        activity.getPortInput().setText("443");
        // With an address and port 443, the server is stored in the account's list and the editor
        // finishes.
        save.onClick(null);
        shadowOf(Looper.getMainLooper()).idle();

        ProfileItem saved = AppSettings.decodeServerConfig(AppSettings.decodeServerList(SubscriptionListViewModel.ACCOUNT_ID).get(0));
        assertEquals("edge.test", saved.getServer());
        assertEquals("443", saved.getServerPort());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chainMembersAreAddedOnlyWhenServersExist() {
        ServerProxyChainActivity none = Robolectric.buildActivity(ServerProxyChainActivity.class).setup().get();
        // With no server stored, adding a chain member shows the no-data toast and adds nothing.
        new ActionClickListener(9, none).onClick(null);
        assertEquals(none.getString(R.string.toast_none_data), ShadowToast.getTextOfLatestToast());
        assertEquals(0, none.memberAdapter.items.size());

        // One server id is stored before the second screen is built, so the add finds it.
        AppSettings.encodeServerList(SubscriptionListViewModel.ACCOUNT_ID, new ArrayList<>(Collections.singletonList("g1")));
        ServerProxyChainActivity chain = Robolectric.buildActivity(ServerProxyChainActivity.class).setup().get();
        new ActionClickListener(9, chain).onClick(null);
        assertEquals(1, chain.memberAdapter.items.size());
    }

    @Test
    public void removedSubscriptionLeavesTheStoreAndTheList() {
        // A subscription stored under the account id before the screen loads its list.
        AppSettings.encodeSubscription(SubscriptionListViewModel.ACCOUNT_ID, new SubscriptionItem("Account", "https://sub.nimbus.example/sub/x", true, true, 360L, null));
        SubSettingActivity activity = Robolectric.buildActivity(SubSettingActivity.class).setup().get();
        SubscriptionListViewModel viewModel = (SubscriptionListViewModel) activity.viewModelLazy.getValue();
        assertEquals(1, viewModel.subscriptions.size());

        // Removal takes effect at once, with no dialog to confirm. Both the view model's list and
        // the store lose the entry.
        new MultiRoleHandler(21, activity).removeItem(0, SubscriptionListViewModel.ACCOUNT_ID);

        assertEquals(0, viewModel.subscriptions.size());
        assertEquals(null, AppSettings.decodeSubscription(SubscriptionListViewModel.ACCOUNT_ID));
    }
}
