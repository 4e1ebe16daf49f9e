/*
 * A fluent wrapper over OkHttpClient.Builder: each setter forwards to the wrapped builder and
 * returns this for chaining, while retryOnConnectionFailure is kept aside in a field for
 * OkHttpClientHolder to apply when it builds the client.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Settings for a client; hands on to {@link OkHttpClient.Builder}. */
public final class OkHttpClientBuilder {
    public final OkHttpClient.Builder builder;
    /** OkHttp's own default is true. */
    public boolean retryOnConnectionFailure = true;

    public OkHttpClientBuilder() {
        this(new OkHttpClient.Builder());
    }

    /**
     * Wraps an existing builder, as OkHttpClientHolder.newBuilder does with client.newBuilder(),
     * so the earlier settings carry over.
     */
    public OkHttpClientBuilder(OkHttpClient.Builder builder) {
        this.builder = builder;
    }

    public OkHttpClientBuilder connectTimeout(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
        return this;
    }

    public OkHttpClientBuilder readTimeout(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
        return this;
    }

    /**
     * Seconds only: the write and call timeouts take no TimeUnit, unlike connect and read.
     */
    public OkHttpClientBuilder writeTimeoutSeconds(long seconds) {
        builder.writeTimeout(seconds, TimeUnit.SECONDS);
        return this;
    }

    public OkHttpClientBuilder callTimeoutSeconds(long seconds) {
        builder.callTimeout(seconds, TimeUnit.SECONDS);
        return this;
    }
}
