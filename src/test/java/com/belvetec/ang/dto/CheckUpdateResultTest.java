/*
 * Checks how CheckUpdateResult.from compares a release with the installed version code, decides
 * whether an update is required, and picks release notes by language code.
 */
package com.belvetec.ang.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckUpdateResultTest {
    /**
     * Builds a release with the given version code, minimum supported code and required flag. The
     * version name follows the code, and the two note texts are tagged fa and en so the chosen
     * language is visible in the result.
     */
    private static AtrisAppUpdate update(int versionCode, int minimumSupported, boolean required) {
        return new AtrisAppUpdate("r1", versionCode, "1.0." + versionCode, minimumSupported, required,
                "https://example.invalid/a.apk", "ab", 10L, "fa notes", "en notes", "");
    }

    @Test
    public void aHigherVersionCodeIsAnOptionalUpdateWithNotesInTheChosenLanguage() {
        CheckUpdateResult result = CheckUpdateResult.from(update(16, 10, false), 15, "en");
        assertTrue(result.getHasUpdate());
        assertFalse(result.isRequired());
        assertEquals(16, result.getLatestVersionCode());
        assertEquals("en notes", result.getReleaseNotes());
        assertEquals("fa notes", CheckUpdateResult.from(update(16, 10, false), 15, "fa").getReleaseNotes());
    }

    @Test
    public void theSameVersionCodeIsNoUpdate() {
        assertFalse(CheckUpdateResult.from(update(15, 0, false), 15, "fa").getHasUpdate());
    }

    /**
     * In the first call the update is required only because installed code 15 is below the minimum
     * of 16. In the second it is required only because of the flag, since the minimum is 0.
     */
    @Test
    public void anInstalledCodeBelowTheMinimumOrARequiredFlagMakesTheUpdateRequired() {
        assertTrue(CheckUpdateResult.from(update(20, 16, false), 15, "fa").isRequired());
        assertTrue(CheckUpdateResult.from(update(20, 0, true), 15, "fa").isRequired());
    }
}
