package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.belvetec.ang.dto.AtrisPurchase;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/**
 * Small helpers: a screen's lifecycle scope, closing with a pending failure,
 * and the purchase predicates (PurchaseChecks) under the sign-in screen's names.
 */
public final class ExceptionHelper {
    private ExceptionHelper() {
    }

    public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static LifecycleCoroutineScope scopeOf(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        if (target != suppressed) {
            target.addSuppressed(suppressed);
        }
    }

    /**
     * Closes the resource after a block; a failure while closing is added to the block's
     * failure, if there was one, instead of replacing it.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static boolean isWaitingPurchase(AtrisPurchase purchase) {
        return PurchaseChecks.isInProgress(purchase);
    }

    public static boolean isPreparingPurchase(AtrisPurchase purchase) {
        return PurchaseChecks.isPreparing(purchase);
    }

    public static boolean isTestPurchase(AtrisPurchase purchase) {
        return PurchaseChecks.isInProgress(purchase);
    }
}
