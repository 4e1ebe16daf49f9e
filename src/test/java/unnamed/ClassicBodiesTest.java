/*
 * Drives screen code through its real entry points under Robolectric and checks what results. It
 * covers an asset download that fails through the local proxy and is fetched again directly, the
 * user agent field's focus and suggestion pop-up, and a connection restart that the main screen
 * delays by half a second. The helper that empties FileProvider's static root cache is also called
 * from another test class before that class shares a file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.core.content.FileProvider;

import cloud.atris.vpn.R;
import com.belvetec.ang.dto.entities.AssetUrlItem;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.SubscriptionItem;
import com.belvetec.ang.service.CoreVpnService;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.SignInTestSupport;
import com.belvetec.ang.ui.SubEditActivity;
import com.belvetec.ang.ui.UserAssetActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The classic screens' bodies of map C (logcat, geo assets, the main screen's delayed restart, the user agent drop-down), run from their screens. */
@RunWith(RobolectricTestRunner.class)
public class ClassicBodiesTest {
    /**
     * FileProvider keeps each authority's roots in a static cache, which a test host that gives
     * every test a new data folder must empty before a test shares a file.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // Reflection reaches the private static map, and the clear runs while holding that map's
        // own lock, so it cannot interleave with other code that synchronizes on the same map.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((Map<?, ?>) cache.get(null)).clear();
        }
    }

    @Test
    public void anAssetTheProxyFailsIsDownloadedDirectlyAndCounted() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Responses are served in queue order, so the 502 answers the proxied attempt and the
            // body answers the direct retry.
            server.enqueue(new MockResponse().setResponseCode(502));
            server.enqueue(new MockResponse().setBody("geo"));
            server.start();
            // The local proxy port is the test server's, which answers the proxied request first.
            AppSettings.putString("pref_http_port", String.valueOf(server.getPort()));
            AssetStore.encodeAsset("a1", new AssetUrlItem("geoip.dat", server.url("/geoip.dat").toString(), 1L));
            UserAssetActivity activity = Robolectric.buildActivity(UserAssetActivity.class).setup().get();

            activity.downloadAssets();

            // One asset succeeds, so the toast the screen shows is the count string filled with 1.
            String counted = activity.getString(R.string.title_update_config_count, 1);
            // The download completes off the test thread, so the test polls for the toast instead
            // of asserting at once.
            SignInTestSupport.waitFor(() -> counted.equals(ShadowToast.getTextOfLatestToast()));
            // Two requests reach the server: the failed proxied one and the direct one that
            // delivered the file.
            assertEquals(2, server.getRequestCount());
            assertEquals("geo", new String(Files.readAllBytes(new File(activity.getAssetDir(), "geoip.dat").toPath()), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void clickingTheUserAgentFieldFocusesItAndOpensItsSuggestions() {
        // Stored under id s1, which the intent's subId extra names, so the editor opens this
        // subscription.
        AppSettings.encodeSubscription("s1", new SubscriptionItem("Sub", "https://sub.test/x", true, true, 360L, "Agent/1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubEditActivity.class).putExtra("subId", "s1");
        SubEditActivity activity = Robolectric.buildActivity(SubEditActivity.class, intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The field is found by position as the form's third child, so reordering the layout
        // breaks this lookup.
        AutoCompleteTextView userAgent = (AutoCompleteTextView) form.getChildAt(2);

        userAgent.performClick();

        assertTrue(userAgent.hasFocus());
        assertTrue(userAgent.isPopupShowing());
    }

    @Test
    public void aRunningConnectionIsStartedAgainHalfASecondAfterTheMainScreenStopsIt() throws Exception {
        ProfileItem profile = ProfileItem.Companion.create(ConfigType.VLESS);
        profile.setServer("edge.test");
        profile.setServerPort("443");
        AppSettings.encodeServerConfig("g1", profile);
        AppPreferences.setSelectedServerGuid("g1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starting the loop with an empty JSON object makes the core count as running before the
        // reload.
        CoreServiceHolder.coreController.startLoop("{}");

        activity.reloadConnection(false);

        assertFalse(CoreServiceHolder.coreController.getIsRunning());
        // 499 ms after the stop nothing has been started yet; one more millisecond reaches 500 and
        // the VPN service start appears.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity.getApplication()).peekNextStartedService());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(CoreVpnService.class.getName(), shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
