package unnamed;

/**
 * One guest billing check: how many purchases were imported, and whether any purchase is still
 * waiting to be provisioned.
 */
public final class BillingState {
    public final int importedCount;
    public final boolean anyWaiting;

    public BillingState(int importedCount, boolean anyWaiting) {
        this.importedCount = importedCount;
        this.anyWaiting = anyWaiting;
    }
}
