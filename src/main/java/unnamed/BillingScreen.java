package unnamed;

/**
 * The billing screen's name for ForegroundTracked.
 */
public interface BillingScreen extends ForegroundTracked {
}
