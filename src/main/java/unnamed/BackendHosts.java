package unnamed;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The host setting: the JVM system property {@code atris.backend} ("host:port"), when set, points
 * every host the app names (those under the reserved ".example" domain: api.nimbus.example,
 * panel.nimbus.example, the subscription providers' hosts, the update download host; and the
 * per-app proxy list's host, {@value #PROXY_LIST_HOST}) at that address over plain http. The
 * original host travels on in the Host header, so a stand-in can tell the primary from the
 * fallback host. Other hosts (a user's WebDAV server) are left alone.
 */
public final class BackendHosts implements Interceptor {
    public static final String PROPERTY = "atris.backend";
    public static final String PROXY_LIST_HOST = "raw.githubusercontent.com";
    public static final BackendHosts INSTANCE = new BackendHosts();

    private BackendHosts() {
    }

    /** Adds the rewrite to a client being built, once. */
    public static OkHttpClient.Builder apply(OkHttpClient.Builder builder) {
        if (!builder.interceptors().contains(INSTANCE)) {
            builder.addInterceptor(INSTANCE);
        }
        return builder;
    }

    static HttpUrl rewrite(HttpUrl url) {
        String backend = System.getProperty(PROPERTY);
        if (backend == null || backend.trim().isEmpty()
                || !(url.host().endsWith(".example") || url.host().equals(PROXY_LIST_HOST))) {
            return url;
        }
        String address = backend.trim();
        int colon = address.lastIndexOf(':');
        HttpUrl.Builder builder = url.newBuilder().scheme("http");
        if (colon > 0) {
            builder.host(address.substring(0, colon)).port(Integer.parseInt(address.substring(colon + 1)));
        } else {
            builder.host(address).port(80);
        }
        return builder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = rewrite(request.url());
        if (target == request.url()) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder().url(target);
        if (request.header("Host") == null) {
            builder.header("Host", request.url().host());
        }
        return chain.proceed(builder.build());
    }
}
