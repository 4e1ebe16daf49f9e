package unnamed;

/** Carries a {@link ProxyHost} to a remote service. */
public final class ProxyBinderWrapper {
    public final ProxyHost host;

    public ProxyBinderWrapper(ProxyHost host) {
        this.host = host;
    }
}
