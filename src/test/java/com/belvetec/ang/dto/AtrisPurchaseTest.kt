/*
 * Checks that primaryServiceUsername trims both names and takes the service name first. It falls
 * back to the other name when the service name is blank, and gives null when both are blank or
 * missing.
 */
package com.belvetec.ang.dto

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AtrisPurchaseTest {
    @Test
    fun primaryServiceUsernamePrefersTheServiceNameAndSkipsBlanks() {
        assertEquals("svc", AtrisPurchase(serviceUsername = " svc ", marzbanUsername = "old").primaryServiceUsername())
        assertEquals("old", AtrisPurchase(serviceUsername = "  ", marzbanUsername = " old").primaryServiceUsername())
        assertNull(AtrisPurchase(serviceUsername = null, marzbanUsername = " ").primaryServiceUsername())
    }
}
