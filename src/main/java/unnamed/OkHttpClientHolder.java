package unnamed;

import okhttp3.OkHttpClient;

/**
 * A built client; hands on to {@link OkHttpClient}. Every client the app builds goes through
 * here and so carries the host setting ({@link BackendHosts}).
 */
public class OkHttpClientHolder {
    public final OkHttpClient client;

    public OkHttpClientHolder(OkHttpClientBuilder settings) {
        OkHttpClient.Builder builder = settings.builder;
        builder.retryOnConnectionFailure(settings.retryOnConnectionFailure);
        this.client = BackendHosts.apply(builder).build();
    }

    public OkHttpClientBuilder newBuilder() {
        OkHttpClientBuilder settings = new OkHttpClientBuilder(client.newBuilder());
        settings.retryOnConnectionFailure = client.retryOnConnectionFailure();
        return settings;
    }
}
