package unnamed;

/** The two backend hosts the client tries in turn (see {@link MobileApiClient}). */
public final class ApiClientConfig {
    public final String primaryHost;
    public final String fallbackHost;

    public ApiClientConfig(String primaryHost, String fallbackHost) {
        this.primaryHost = primaryHost;
        this.fallbackHost = fallbackHost;
    }
}
