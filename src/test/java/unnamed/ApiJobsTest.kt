/*
 * Runs two app-side calls against the backend that WithBackend provides: a telemetry post with the
 * installation id, whose single sample must come back as accepted, and the shared logger, which
 * must drop a warning once the stored level is error.
 */
package unnamed

import android.util.Log
import com.belvetec.ang.ui.WithBackend
import com.belvetec.ang.dto.AtrisTelemetryResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Telemetry upload and the log level, as the app calls them. */
@RunWith(RobolectricTestRunner::class)
class ApiJobsTest : WithBackend() {
    @Test
    fun telemetryUpload() {
        val inst = AtrisSubscriptionManager.getInstallationId()
        val body = JsonCodec.encoder.toJson(mapOf("samples" to listOf(mapOf("nodeId" to "n", "success" to true))))
        assertEquals(1, AtrisApiClient.postWithSubscription("/api/mobile/telemetry", body, AtrisTelemetryResponse::class.java, inst, null).accepted)
    }

    @Test
    fun theLoggerLogsAtTheConfiguredLevel() {
        AppSettings.putString("pref_core_loglevel", "error")
        // Int.MIN_VALUE is written before logging and again after, so the level comes from the
        // setting just stored and does not carry into later tests.
        AtrisSubscriptionManager.cachedLogLevel = Int.MIN_VALUE
        AtrisSubscriptionManager.LOGGER.log(Log.WARN, "t", "dropped", null)
        AtrisSubscriptionManager.LOGGER.log(Log.ERROR, "t", "kept", null)
        assertEquals(listOf("kept"), ShadowLog.getLogsForTag("t").map { it.msg })
        AtrisSubscriptionManager.cachedLogLevel = Int.MIN_VALUE
    }
}
