package unnamed;

import com.belvetec.ang.dto.AtrisPurchase;

/**
 * Where a guest purchase stands, from its status, provisioning state and activation state
 * (compared ignoring case). Ready: approved, provisioned and activated. Rejected: the review
 * turned it down. Attention: activation needs attention, or provisioning failed or needs
 * repair. Preparing: approved but neither ready nor needing attention. In progress: neither
 * ready, rejected nor needing attention.
 */
public final class PurchaseChecks {
    private PurchaseChecks() {
    }

    private static boolean same(String value, String expected) {
        return value != null && value.equalsIgnoreCase(expected);
    }

    public static boolean isReady(AtrisPurchase purchase) {
        return same(purchase.getStatus(), "approved")
                && same(purchase.getProvisioningState(), "completed")
                && same(purchase.getActivationState(), "ready");
    }

    public static boolean isRejected(AtrisPurchase purchase) {
        return same(purchase.getStatus(), "rejected");
    }

    public static boolean needsActivationAttention(AtrisPurchase purchase) {
        return same(purchase.getActivationState(), "needs_attention")
                || same(purchase.getProvisioningState(), "failed")
                || same(purchase.getProvisioningState(), "needs_repair");
    }

    public static boolean isPreparing(AtrisPurchase purchase) {
        return same(purchase.getStatus(), "approved") && !isReady(purchase) && !needsActivationAttention(purchase);
    }

    public static boolean isInProgress(AtrisPurchase purchase) {
        return !isReady(purchase) && !isRejected(purchase) && !needsActivationAttention(purchase);
    }

    public static boolean isAccountProvisioning(AtrisPurchase purchase) {
        return isInProgress(purchase);
    }
}
