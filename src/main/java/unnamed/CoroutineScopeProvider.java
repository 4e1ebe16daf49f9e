/*
 * Gathers forwarding helpers for the billing screen: a lifecycle owner's coroutine scope, a
 * context made by joining a job with a dispatcher, and the purchase-state checks, each passed
 * unchanged to PurchaseChecks. It holds no state.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.belvetec.ang.dto.AtrisPurchase;

import kotlin.coroutines.CoroutineContext;

/**
 * A screen's lifecycle scope, a job joined with its dispatcher, and the purchase predicates
 * (PurchaseChecks) under the billing screen's names.
 */
public final class CoroutineScopeProvider {
    private CoroutineScopeProvider() {
    }

    /**
     * Both names return the same lifecycle scope for the owner, which is cancelled when the
     * owner's lifecycle is destroyed.
     */
    public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /**
     * Joins the two contexts with plus, so an element of dispatcher replaces any element of job
     * under the same key.
     */
    public static CoroutineContext createScope(CoroutineContext job, CoroutineContext dispatcher) {
        return job.plus(dispatcher);
    }

    public static boolean isReady(AtrisPurchase purchase) {
        return PurchaseChecks.isReady(purchase);
    }

    public static boolean isRejected(AtrisPurchase purchase) {
        return PurchaseChecks.isRejected(purchase);
    }

    public static boolean needsActivationAttention(AtrisPurchase purchase) {
        return PurchaseChecks.needsActivationAttention(purchase);
    }

    public static boolean isPreparing(AtrisPurchase purchase) {
        return PurchaseChecks.isPreparing(purchase);
    }

    public static boolean isInProgress(AtrisPurchase purchase) {
        return PurchaseChecks.isInProgress(purchase);
    }
}
