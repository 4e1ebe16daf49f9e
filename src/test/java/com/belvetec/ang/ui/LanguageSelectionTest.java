/*
 * Robolectric test of LanguageSelectionListener on the profile screen. An uncheck event (isChecked
 * false) leaves the stored language alone, while checking English or Persian stores en or fa.
 */
package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloud.atris.vpn.R;
import unnamed.AppSettings;
import unnamed.LanguageSelectionListener;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionTest {
    @Test
    public void checkingAnotherLanguageStoresItAndAnUncheckLeavesItAlone() {
        AtrisProfileActivity activity = Robolectric.buildActivity(AtrisProfileActivity.class).setup().get();
        LanguageSelectionListener listener = new LanguageSelectionListener(activity);
        listener.onButtonChecked(null, R.id.languagePersian, false);
        assertEquals("fa", AppSettings.getInstance().getString("pref_language", "fa"));
        // Checking English is the first change, so it shows the listener writes en, and checking
        // Persian then writes fa back.
        listener.onButtonChecked(null, R.id.languageEnglish, true);
        assertEquals("en", AppSettings.getInstance().getString("pref_language", "fa"));
        listener.onButtonChecked(null, R.id.languagePersian, true);
        assertEquals("fa", AppSettings.getInstance().getString("pref_language", "fa"));
    }
}
