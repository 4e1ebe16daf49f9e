package com.belvetec.ang.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.TestListenableWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.UUID;

import org.junit.After;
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
public class AtrisGuestProvisioningWorkerTest {
    private BackendServer server;
    private Context context;
    private BackendServer.Purchase purchase;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start(0);
        System.setProperty(BackendServer.PROPERTY, server.hostSetting());
        context = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        purchase = new BackendServer.Purchase();
        purchase.installationId = AtrisSubscriptionManager.getInstallationId();
        purchase.planId = 1;
        purchase.serviceUsername = "guest_" + UUID.randomUUID().toString().substring(0, 8);
        server.purchases.add(purchase);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(BackendServer.PROPERTY);
    }

    @Test
    public void enqueuedWorkImportsTheApprovedPurchase() throws Exception {
        String link = server.approvePurchase(purchase.id);
        SubscriptionManager.enqueueProvisioningWork(context, true);
        WorkInfo work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("atris-guest-provisioning-v1").get().get(0);
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(context);
        driver.setAllConstraintsMet(work.getId());
        driver.setInitialDelayMet(work.getId());

        long deadline = System.currentTimeMillis() + 10_000;
        while (WorkManager.getInstance(context).getWorkInfoById(work.getId()).get().getState() != WorkInfo.State.SUCCEEDED) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
        assertTrue(AtrisSubscriptionManager.loadSavedSubscriptions().stream().anyMatch(s -> s.getSubscriptionUrl().equals(link)));
    }

    @Test
    public void workIsRetriedWhileAPurchaseStillWaits() throws Exception {
        ListenableWorker.Result result = TestListenableWorkerBuilder.from(context, AtrisGuestProvisioningWorker.class).build().startWork().get();

        assertEquals(ListenableWorker.Result.retry(), result);
    }
}
