package unnamed

import android.util.Log
import com.belvetec.ang.dto.AtrisPromoPreviewResponse
import com.belvetec.ang.ui.WithBackend
import com.belvetec.ang.dto.AtrisTelemetryResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** App update fetch, release ack, telemetry upload, promo preview and the log level, as the app calls them. */
@RunWith(RobolectricTestRunner::class)
class ApiJobsTest : WithBackend() {
    @Test
    fun updateFetchReleaseAckTelemetryAndPromo() {
        val inst = AtrisSubscriptionManager.getInstallationId()
        assertEquals(4000116, AtrisApi.fetchAppUpdate().versionCode)
        assertTrue(AtrisApi.postReleaseAck(inst, null, "1.0.15", 4000115, "installed").acknowledged)
        assertEquals("installed", backend.releaseAcks.single()["event"])
        val body = JsonCodec.encoder.toJson(mapOf("samples" to listOf(mapOf("nodeId" to "n", "success" to true))))
        assertEquals(1, AtrisApiClient.postWithSubscription("/api/mobile/telemetry", body, AtrisTelemetryResponse::class.java, inst, null).accepted)
        val promo = AtrisApiClient.postForGuest(AtrisPromoPreviewResponse::class.java, "/api/mobile/guest-promos",
            JsonCodec.encoder.toJson(mapOf("planId" to 1, "promoCode" to "WELCOME10")), inst).promo
        assertEquals(150_000L, promo.discountRial)
    }

    @Test
    fun everyLoggerNameLogsAtTheConfiguredLevel() {
        AppSettings.putString("pref_core_loglevel", "error")
        AtrisSubscriptionManager.cachedLogLevel = Int.MIN_VALUE
        LogChannel.DEFAULT.log(Log.WARN, "t", "dropped", null)
        AppLogger.log(Log.ERROR, "t", "kept", null)
        AppContainer.logger.log(Log.ERROR, "t", "kept too", null)
        assertEquals(listOf("kept", "kept too"), ShadowLog.getLogsForTag("t").map { it.msg })
        AtrisSubscriptionManager.cachedLogLevel = Int.MIN_VALUE
    }
}
