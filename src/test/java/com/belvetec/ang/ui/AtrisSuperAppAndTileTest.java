/*
 * Robolectric tests of the hub screen and the quick settings tile path. The hub test checks its
 * buttons and cards by the next started activity. It also checks that a QS_TILE_PREFERENCES intent
 * forwards to AtrisProfileActivity and finishes the hub. The tile tests drive
 * AtrisTileActionActivity through VPN consent, a signed-out start and a ready start, where ready
 * means consent already given and a signed-in session. The last test binds AtrisTileService as the
 * system UI would, so the PendingIntent its click hands over can be followed to the action
 * activity.
 */
package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.service.quicksettings.IQSService;
import android.service.quicksettings.TileService;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import cloud.atris.vpn.R;
import unnamed.AppSettings;
import com.belvetec.ang.service.AtrisTileService;

@RunWith(RobolectricTestRunner.class)
public class AtrisSuperAppAndTileTest {
    @Test
    public void hubSwitchesLanguageOpensSignInAndRedirectsTilePreferences() throws Exception {
        // This session is signed out, so the hub's action button is expected to lead to sign-in.
        try (AtrisTestSession session = new AtrisTestSession(false)) {
            AtrisSuperAppActivity hub = Robolectric.buildActivity(AtrisSuperAppActivity.class).setup().get();
            // AtrisTestSession stored en, so one press of the language button must leave fa
            // stored.
            hub.getBinding().languageButton.performClick();
            assertEquals("fa", AppSettings.settings().getString("pref_language", "fa"));
            hub.getBinding().actionButton.performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each later check
            // sees only what the next click started.
            assertEquals(AtrisLoginActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
            // The payment and gift card services open the payment screen; the last card only tells what is coming.
            hub.getBinding().secondCard.performClick();
            assertEquals(AtrisPaymentActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
            hub.getBinding().thirdCard.performClick();
            // Null means the third card started no activity.
            assertNull(shadowOf(hub).getNextStartedActivity());

            Intent tile = new Intent("android.service.quicksettings.action.QS_TILE_PREFERENCES");
            // Building the hub with the tile preferences action must start the profile screen and
            // finish the hub.
            AtrisSuperAppActivity redirected = Robolectric.buildActivity(AtrisSuperAppActivity.class, tile).setup().get();
            assertEquals(AtrisProfileActivity.class.getName(), shadowOf(redirected).getNextStartedActivity().getComponent().getClassName());
            assertTrue(redirected.isFinishing());
        }
    }

    @Test
    public void tileAsksForVpnConsentAndReportsADenial() throws Exception {
        // The session is signed in and the prepare result is Robolectric's default, so the
        // activity has to ask for VPN consent through startActivityForResult.
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            AtrisTileActionActivity tile = Robolectric.buildActivity(AtrisTileActionActivity.class).setup().get();
            Intent consent = shadowOf(tile).getNextStartedActivityForResult().intent;
            // While consent is pending, the activity must stay open to receive the result.
            assertFalse(tile.isFinishing());
            // A RESULT_CANCELED answer must close the activity and show the denial toast.
            shadowOf(tile).receiveResult(consent, Activity.RESULT_CANCELED, null);
            assertTrue(tile.isFinishing());
            assertEquals(tile.getString(R.string.atris_tile_permission_denied), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void tileNeedsSetupWhenSignedOutAndAsksTheAppToConnectWhenReady() throws Exception {
        // Signed out, the activity finishes at once and shows a single toast.
        try (AtrisTestSession session = new AtrisTestSession(false)) {
            AtrisTileActionActivity notReady = Robolectric.buildActivity(AtrisTileActionActivity.class).setup().get();
            assertTrue(notReady.isFinishing());
            assertEquals(1, ShadowToast.shownToastCount());
        }
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            // VPN consent already given: prepare() answers null (Robolectric's default is a consent intent).
            ShadowVpnService.setPrepareResult(null);
            AtrisTileActionActivity ready = Robolectric.buildActivity(AtrisTileActionActivity.class).setup().get();
            assertTrue(ready.isFinishing());
            // The request to connect goes out as a broadcast. The last one sent must carry the
            // activity action and key 12.
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            Intent last = sent.get(sent.size() - 1);
            assertEquals("cloud.atris.vpn.action.activity", last.getAction());
            assertEquals(12, last.getIntExtra("key", 0));
            // Ready: no setup message this time.
            assertEquals(1, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void tileClickOpensTheCheckScreen() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(false)) {
            Application app = RuntimeEnvironment.getApplication();
            // The tile is found through the manifest. The first service in the app's package that
            // handles ACTION_QS_TILE must be AtrisTileService and must require
            // BIND_QUICK_SETTINGS_TILE.
            ServiceInfo tile = app.getPackageManager()
                    .queryIntentServices(new Intent(TileService.ACTION_QS_TILE).setPackage(app.getPackageName()), 0).get(0).serviceInfo;
            assertEquals(AtrisTileService.class.getName(), tile.name);
            assertEquals("android.permission.BIND_QUICK_SETTINGS_TILE", tile.permission);
            // The system UI binds the tile with its own service, which starts the PendingIntent a click hands it.
            Binder systemUi = new Binder();
            // A dynamic proxy implements IQSService. startActivity sends the PendingIntent passed
            // as its second argument, boolean methods answer false, and every other call returns
            // null.
            systemUi.attachInterface((IQSService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IQSService.class}, (proxy, method, args) -> {
                if (method.getName().equals("startActivity")) {
                    ((PendingIntent) args[1]).send();
                }
                return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }), "android.service.quicksettings.IQSService");
            // The binder travels under TileService.EXTRA_SERVICE, the extra a TileService reads
            // when bound. Because the proxy is attached with the IQSService descriptor, the binder
            // hands it back locally instead of a remote stub.
            Bundle extras = new Bundle();
            extras.putBinder(TileService.EXTRA_SERVICE, systemUi);
            // Class.forName on the manifest name builds whatever class the manifest declares, and
            // bind() delivers the intent that carries the binder.
            TileService service = (TileService) Robolectric.buildService(Class.forName(tile.name).asSubclass(TileService.class), new Intent().putExtras(extras))
                    .create().bind().get();
            // The click passes a PendingIntent to the proxy's startActivity, which sends it, so
            // the app records a started activity.
            service.onClick();

            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(AtrisTileActionActivity.class.getName(), opened.getComponent().getClassName());
            // Running the opened intent in a signed-out session must show the setup-needed toast
            // and finish.
            AtrisTileActionActivity check = Robolectric.buildActivity(AtrisTileActionActivity.class, opened).setup().get();
            assertTrue(check.isFinishing());
            assertEquals(check.getString(R.string.atris_tile_setup_needed), ShadowToast.getTextOfLatestToast());
        }
    }
}
