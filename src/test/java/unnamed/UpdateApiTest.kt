package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendServer

/** The update check asks the backend stand-in and compares with the installed version. */
@RunWith(RobolectricTestRunner::class)
class UpdateApiTest {
    private val server = BackendServer()

    @Before
    fun setUp() {
        server.start(0)
        System.setProperty(BackendServer.PROPERTY, server.hostSetting())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(BackendServer.PROPERTY)
    }

    @Test
    fun theBackendsNewerReleaseIsAnUpdateWithItsDownloadDetails() {
        val result = runBlocking { UpdateApi.checkForUpdate() }
        assertTrue(result.hasUpdate)
        assertFalse(result.isRequired)
        assertEquals(server.release.versionCode, result.latestVersionCode)
        assertEquals(server.release.sha256, result.sha256)
        assertEquals(server.release.file.size.toLong(), result.sizeBytes)
    }
}
