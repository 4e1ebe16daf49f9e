package unnamed;

/** Another name for {@link SubscriptionProvider}. */
public interface ServiceProvider {
    int ordinal();
}
