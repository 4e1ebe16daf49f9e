/*
 * Runs the guest provisioning worker against the backend server the tests start. One test approves
 * a pending purchase, enqueues the unique work, drives the test WorkManager until the work
 * succeeds, and then looks for the approved link among the saved subscriptions. The other test
 * runs the worker directly while the purchase is still pending and expects a retry.
 */
package com.belvetec.ang.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.TestListenableWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.belvetec.ang.ui.SignInTestSupport;
import com.belvetec.ang.ui.WithBackend;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;
import unnamed.AtrisSubscriptionManager;
import unnamed.SubscriptionManager;

/** Guest provisioning: the worker the billing screens enqueue imports purchases once ready. */
@RunWith(RobolectricTestRunner.class)
public class AtrisGuestProvisioningWorkerTest extends WithBackend {
    private Context context;
    private BackendServer.Purchase purchase;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Each test begins with a pending purchase for this installation id. An eight-character
        // random suffix keeps the usernames different from test to test.
        purchase = SignInTestSupport.INSTANCE.pendingPurchase(backend, AtrisSubscriptionManager.getInstallationId(),
                "guest_" + UUID.randomUUID().toString().substring(0, 8));
    }

    @Test
    public void enqueuedWorkImportsTheApprovedPurchase() throws Exception {
        String link = backend.approvePurchase(purchase.id);
        // This enqueues the unique work named below. The test then reads the first entry under
        // that name to get its id.
        SubscriptionManager.enqueueProvisioningWork(context, true);
        WorkInfo work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("atris-guest-provisioning-v1").get().get(0);
        // Under the test WorkManager the work only runs once the driver marks its constraints and
        // initial delay as met.
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(context);
        driver.setAllConstraintsMet(work.getId());
        driver.setInitialDelayMet(work.getId());

        // Polls every 10 ms for up to 10 s and fails with "timed out" once the deadline has
        // passed.
        long deadline = System.currentTimeMillis() + 10_000;
        while (WorkManager.getInstance(context).getWorkInfoById(work.getId()).get().getState() != WorkInfo.State.SUCCEEDED) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
        assertTrue(AtrisSubscriptionManager.loadSavedSubscriptions().stream().anyMatch(s -> s.getSubscriptionUrl().equals(link)));
    }

    @Test
    public void workIsRetriedWhileAPurchaseStillWaits() throws Exception {
        // TestListenableWorkerBuilder runs the worker once outside WorkManager, so its Result can
        // be compared with retry() directly.
        ListenableWorker.Result result = TestListenableWorkerBuilder.from(context, AtrisGuestProvisioningWorker.class).build().startWork().get();

        assertEquals(ListenableWorker.Result.retry(), result);
    }
}
