/*
 * Robolectric tests for the profile screen, each run inside an AtrisTestSession that starts signed
 * in or, with false, signed out. They check the shown account, the masked subscription link and
 * copying the full link. They also check the signed-out offer to subscribe, a manual sync, the
 * theme choice, the update check dialog and logout.
 */
package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cloud.atris.vpn.R;
import standin.BackendServer;
import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.AtrisSubscriptionManager;

@RunWith(RobolectricTestRunner.class)
public class AtrisProfileActivityTest {
    @Test
    public void showsTheAccountAndAMaskedLinkThatCopiesWhole() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            // The saved link is read first to build both the masked form and the expected
            // clipboard text.
            String link = AtrisSubscriptionManager.getSavedSubscriptionUrl();
            AtrisProfileActivity profile = Robolectric.buildActivity(AtrisProfileActivity.class).setup().get();
            assertEquals("Nimbus Demo", profile.getBinding().displayNameView.getText().toString());
            // Only the last four characters of the link are shown after the mask dots.
            assertEquals("https://sub.nimbus.example/sub/••••" + link.substring(link.length() - 4),
                    profile.getBinding().linkView.getText().toString());
            profile.getBinding().actionButton.performClick();
            ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied clip holds the link in full, not the masked text.
            assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void signedOutShowsNoLinkAndOffersASubscription() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(false)) {
            AtrisProfileActivity profile = Robolectric.buildActivity(AtrisProfileActivity.class).setup().get();
            assertEquals(profile.getString(R.string.atris_profile_connection_link_missing), profile.getBinding().linkView.getText().toString());
            assertEquals(View.GONE, profile.getBinding().accountCard.getVisibility());
            profile.getBinding().actionButton.performClick();
            assertEquals(AtrisLoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void syncRefreshesTheAccountAndThemeToggleStoresTheMode() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            // The name is changed on the backend after sign-in, so only a fresh sync can show it.
            session.backend.account().displayName = "Renamed";
            AtrisProfileActivity profile = Robolectric.buildActivity(AtrisProfileActivity.class).setup().get();
            // The secondary card starts the sync.
            profile.getBinding().secondaryCard.performClick();
            SignInTestSupport.waitFor(() -> "Renamed".contentEquals(profile.getBinding().displayNameView.getText()));
            // The syncing flag is cleared once the refresh ends.
            assertFalse(profile.syncing);
            profile.getBinding().themeToggle.check(R.id.themeLight);
            // Choosing light stores "1" under the night-mode key.
            assertEquals("1", AppSettings.settings().getString("pref_ui_mode_night", "2"));
        }
    }

    @Test
    public void updateCheckSaysWhenTheAppIsUpToDate() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            // A release older than the app's own version, so the check reports no update.
            session.backend.release = new BackendServer.Release(1, "0.0.1", false); // older than the app
            AtrisProfileActivity profile = Robolectric.buildActivity(AtrisProfileActivity.class).setup().get();
            profile.getBinding().checkUpdateButton.performClick();
            // The expected message carries the app's own version name.
            String latest = profile.getString(R.string.atris_update_latest_message, AppInfo.versionName());
            // The dialog appears after a background check, so the test waits for it and reads its
            // message view.
            SignInTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && latest.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        }
    }

    @Test
    public void logoutClearsTheSessionAndOpensSignIn() throws Exception {
        try (AtrisTestSession session = new AtrisTestSession(true)) {
            AtrisProfileActivity profile = Robolectric.buildActivity(AtrisProfileActivity.class).setup().get();
            profile.getBinding().logoutButton.performClick();
            // Logout clears the session at once, without waiting, and finishes the screen.
            assertFalse(AtrisSubscriptionManager.isLoggedIn());
            assertTrue(profile.isFinishing());
        }
    }
}
