package unnamed;

import com.belvetec.ang.dto.UrlContentRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.io.ByteStreamsKt;

/**
 * Plain HTTP GETs for the screens: direct, or through the local HTTP proxy of the running core
 * (with Proxy-Authorization when a user name is set). The host setting applies ({@link BackendHosts}).
 */
public final class HttpUtil {
    /** The running service job that ServiceWaitCoroutine cancels and waits for, or null. */
    public static kotlinx.coroutines.Job job;

    private HttpUtil() {
    }

    private static OkHttpClient client(UrlContentRequest request) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(request.getTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(request.getTimeout(), TimeUnit.MILLISECONDS);
        if (request.getHttpPort() > 0) {
            builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", request.getHttpPort())));
            String username = request.getProxyUsername();
            if (username != null && !username.isEmpty()) {
                String password = request.getProxyPassword() == null ? "" : request.getProxyPassword();
                String credential = Credentials.basic(username, password);
                builder.proxyAuthenticator((route, response) -> response.request().newBuilder()
                        .header("Proxy-Authorization", credential).build());
            }
        }
        return BackendHosts.apply(builder).build();
    }

    /** The body of the URL as text, or null when the request fails or answers with an error. */
    public static String getUrlContent(UrlContentRequest request) {
        try (Response response = client(request).newCall(new Request.Builder().url(request.getUrl()).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            return body.string();
        } catch (Exception e) {
            return null;
        }
    }

    /** Saves the body of the URL to the file; false when the request fails or answers with an error. */
    public static boolean downloadToFile(UrlContentRequest request, File file) throws Exception {
        try (Response response = client(request).newCall(new Request.Builder().url(request.getUrl()).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                ByteStreamsKt.copyTo(in, out, 8192);
            }
            return true;
        }
    }
}
