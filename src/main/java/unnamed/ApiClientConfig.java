package unnamed;

/** The client's settings, read as AtrisApiClient.config; the two hosts themselves are named in {@link MobileApiClient}. */
public final class ApiClientConfig {
}
