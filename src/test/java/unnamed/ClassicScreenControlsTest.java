/*
 * Exercises menu items, search fields and gestures on the log, per-app, proxy chain, subscription,
 * asset and home screens under Robolectric. The menu helper first runs pending main-thread work so
 * that the toolbar menu exists, and search goes through that menu's search field. The log helper
 * waits for the first log read to end before adding its own lines and refreshing, so that read
 * cannot replace them. Tests that reach the network use a test session's backend or a local test
 * server. Those whose work finishes off the main thread poll with waitFor for a toast, a started
 * activity or a stored value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import cloud.atris.vpn.R;
import com.belvetec.ang.dto.entities.AssetUrlItem;
import com.belvetec.ang.ui.AtrisHomeActivity;
import com.belvetec.ang.ui.AtrisTestSession;
import com.belvetec.ang.ui.LogcatActivity;
import com.belvetec.ang.ui.PerAppProxyActivity;
import com.belvetec.ang.ui.ServerProxyChainActivity;
import com.belvetec.ang.ui.SignInTestSupport;
import com.belvetec.ang.ui.SubSettingActivity;
import com.belvetec.ang.ui.UserAssetActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import standin.BackendServer;

/** The classic screens' menu items and gestures, each running its first-commit body. */
@RunWith(RobolectricTestRunner.class)
public class ClassicScreenControlsTest {
    /** The screen's toolbar menu, once the toolbar has built it. */
    private static Menu menu(Activity activity) {
        // Without this the toolbar may not have inflated its menu yet, and the item lookups would
        // find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Sets the search text without submitting it, so the list filters on the text change alone.
     */
    private static void search(Activity activity, String text) {
        ((SearchView) menu(activity).findItem(R.id.search_view).getActionView()).setQuery(text, false);
    }

    /** The log screen, its first reading done, showing these lines. */
    private static LogcatActivity logScreen(String... lines) {
        LogcatActivity activity = Robolectric.buildActivity(LogcatActivity.class).setup().get();
        SignInTestSupport.waitFor(() -> !activity.getBinding().refreshLayout.isRefreshing());
        // Lines are added to the full list, and refresh rebuilds the shown list from it.
        activity.logState().allLines.addAll(Arrays.asList(lines));
        activity.logState().refresh();
        return activity;
    }

    @Test
    public void theLogSearchShowsTheMatchingLines() {
        LogcatActivity activity = logScreen("E/cloud.atris.vpn: core error", "I/GoLog: started");

        // Only the line containing error stays shown, and the adapter holds that one row.
        search(activity, "error");

        assertEquals(Collections.singletonList("E/cloud.atris.vpn: core error"), activity.logState().shownLines);
        assertEquals(1, activity.getBinding().recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theLogMenuSharesTheShownLinesAsAFile() throws Exception {
        // The share goes through FileProvider, whose cached roots must be emptied first.
        ClassicBodiesTest.forgetFileProviderRoots();
        LogcatActivity activity = logScreen("I/GoLog: started");

        menu(activity).performIdentifierAction(R.id.share_logcat, 0);

        SignInTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started activity is a chooser whose EXTRA_INTENT carries the actual send intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TITLE).matches("Example_logcat_.*\\.txt"));
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        // The shared file is named by the title extra and sits under shared_logs in the cache
        // folder; it holds exactly the shown line.
        File shared = new File(activity.getCacheDir(), "shared_logs/" + send.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("I/GoLog: started", new String(Files.readAllBytes(shared.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theLogMenuClearsTheLog() {
        LogcatActivity activity = logScreen("I/GoLog: started");

        menu(activity).performIdentifierAction(R.id.clear_logcat, 0);

        // Clearing empties both the adapter and the full list of lines.
        SignInTestSupport.waitFor(() -> activity.getBinding().recyclerView.getAdapter().getItemCount() == 0);
        assertTrue(activity.logState().allLines.isEmpty());
    }

    @Test
    public void thePerAppSearchShowsTheMatchingApps() {
        for (String name : new String[]{"Browser", "Mail"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "org.example." + name.toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = name;
            // Two packages, org.example.browser and org.example.mail, are installed with their
            // labels so the screen has apps to list.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        PerAppProxyActivity activity = Robolectric.buildActivity(PerAppProxyActivity.class).setup().get();
        // The app list loads off the main thread, so the test waits until it is set.
        SignInTestSupport.waitFor(() -> activity.allApps != null);

        // brow matches the Browser label only, which leaves one row.
        search(activity, "brow");

        assertEquals(1, activity.getBinding().recyclerView.getAdapter().getItemCount());
        assertEquals("org.example.browser", activity.adapter.apps.get(0).getPackageName());
    }

    @Test
    public void theDownloadedProxyAppListFromTheBackendBecomesTheSelection() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(false)) {
            BackendServer backend = session.backend;
            PerAppProxyActivity activity = Robolectric.buildActivity(PerAppProxyActivity.class).setup().get();

            menu(activity).performIdentifierAction(R.id.download_proxy_list, 0);

            SignInTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(activity.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());
            // The saved selection holds the backend's packages in the same order.
            assertEquals(backend.proxyPackages, new ArrayList<>(AppSelection.load().packages));
        }
    }

    @Test
    public void aLongPressOnAChainMemberRemovesIt() {
        AppSettings.encodeServerList(SubscriptionListViewModel.ACCOUNT_ID, new ArrayList<>(Collections.singletonList("g1")));
        ServerProxyChainActivity activity = Robolectric.buildActivity(ServerProxyChainActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView members = (RecyclerView) root.getChildAt(1);
        root.getChildAt(0).performClick();
        // After the click on the first child and 100 ms of main-thread time, the member list has a
        // first row to long-press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        members.getChildAt(0).performLongClick();

        // The long press leaves the chain with no members.
        assertEquals(0, activity.memberAdapter.items.size());
    }

    @Test
    public void theSubscriptionMenuUpdatesTheSubscriptions() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            BackendServer backend = session.backend;
            // The list starts empty so the stored count afterwards comes only from the update.
            AppSettings.encodeServerList(SubscriptionListViewModel.ACCOUNT_ID, new ArrayList<>());
            SubSettingActivity activity = Robolectric.buildActivity(SubSettingActivity.class).setup().get();

            menu(activity).performIdentifierAction(R.id.update_subscriptions, 0);

            SignInTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            int servers = backend.nodes.size();
            assertEquals(activity.getString(R.string.title_update_config_count, servers), ShadowToast.getTextOfLatestToast());
            // The toast count and the number of stored servers both equal the backend's node
            // count.
            assertEquals(servers, AppSettings.decodeServerList(SubscriptionListViewModel.ACCOUNT_ID).size());
        }
    }

    @Test
    public void theAssetMenuDownloadsTheAssets() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Only one response is queued, so the proxied request has to succeed for the file to
            // arrive.
            server.enqueue(new MockResponse().setBody("geo"));
            server.start();
            // The local proxy port is the test server's, which answers the proxied request.
            AppSettings.putString("pref_http_port", String.valueOf(server.getPort()));
            AssetStore.encodeAsset("a1", new AssetUrlItem("geoip.dat", server.url("/geoip.dat").toString(), 1L));
            UserAssetActivity activity = Robolectric.buildActivity(UserAssetActivity.class).setup().get();

            menu(activity).performIdentifierAction(R.id.download_assets, 0);

            // One downloaded asset gives the count string filled with 1.
            String counted = activity.getString(R.string.title_update_config_count, 1);
            SignInTestSupport.waitFor(() -> counted.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("geo", new String(Files.readAllBytes(new File(activity.getAssetDir(), "geoip.dat").toPath()), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void theHomeScreensPermissionAnswerRunsItsCallbackOnce() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            AtrisHomeActivity home = Robolectric.buildActivity(AtrisHomeActivity.class).setup().get();
            // Building the home screen asks for the notification permission and keeps a callback
            // pending until the answer comes.
            ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
            assertEquals("android.permission.POST_NOTIFICATIONS", asked.requestedPermissions[0]);
            assertNotNull(home.permissionRequest.pendingCallback);

            // A denial still counts as an answer: the callback runs and is cleared, so it cannot
            // run a second time.
            home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

            assertNull(home.permissionRequest.pendingCallback);
        }
    }

    @Test
    public void theAppStartSetsUpTheCoreInTheBackground() {
        String filesDir = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();

        // The app start writes the files folder path into the asset-location system property in
        // the background, and the test polls until it appears.
        SignInTestSupport.waitFor(() -> filesDir.equals(System.getProperty("xray.location.asset")));
    }
}
