package unnamed;

/**
 * The billing screen's companion (it holds no state of its own).
 */
public final class BillingCompanion {
}
