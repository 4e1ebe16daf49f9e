package com.belvetec.ang.ui

import android.os.Looper
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.BackendServer

/** The backend stand-in on loopback, the stores, and waiting for a screen's background work. */
object SignInTestSupport {
    fun startBackend(): BackendServer {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val backend = BackendServer()
        backend.start(0)
        System.setProperty(BackendServer.PROPERTY, backend.hostSetting())
        return backend
    }

    fun stopBackend(backend: BackendServer) {
        System.clearProperty(BackendServer.PROPERTY)
        backend.stop()
    }

    /** Runs the main looper until the condition holds (background calls post their results to it). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", condition())
    }

    /** A guest purchase of plan 1 by this installation, pending review. */
    fun pendingPurchase(backend: BackendServer, installationId: String, username: String): BackendServer.Purchase {
        val purchase = BackendServer.Purchase()
        purchase.installationId = installationId
        purchase.planId = 1
        purchase.originalAmountRial = 1_500_000
        purchase.serviceUsername = username
        synchronized(backend) { backend.purchases.add(purchase) }
        return purchase
    }
}
