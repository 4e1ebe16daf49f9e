package unnamed;

/**
 * The billing screen's mark: {@link AtrisScreen} under another name.
 */
public interface BillingScreen extends AtrisScreen {
}
