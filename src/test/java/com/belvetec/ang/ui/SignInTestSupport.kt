package com.belvetec.ang.ui

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import androidx.work.testing.WorkManagerTestInitHelper
import com.tencent.mmkv.MMKV
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.BackendServer

/**
 * A test class whose tests each get the backend stand-in on loopback (started before, stopped
 * after) and a test WorkManager (the screens enqueue the guest provisioning work).
 */
abstract class WithBackend {
    protected lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = SignInTestSupport.startBackend()
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopBackend() = SignInTestSupport.stopBackend(backend)
}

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

    /**
     * Runs the main looper until the condition holds (background calls post their results to it),
     * asking the condition once a round: it may take what it finds (a started activity).
     */
    @JvmStatic
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        var met = condition()
        while (!met && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            met = condition()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", met)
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

/** The gallery's answer to the receipt picker: one PNG file under content://receipt.test/. */
class ReceiptProvider : ContentProvider() {
    companion object {
        lateinit var file: File
    }

    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/png"
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}
