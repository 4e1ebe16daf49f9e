package unnamed;

/**
 * The config delay of a server through the core (DispatchingSupplier kind 20).
 */
public final class ConfigPingTask implements Producer {
    private final DispatchingSupplier supplier;

    public ConfigPingTask(int kind, Object config) {
        this.supplier = new DispatchingSupplier(kind, config);
    }

    @Override
    public Object produce() {
        return supplier.produce();
    }
}
