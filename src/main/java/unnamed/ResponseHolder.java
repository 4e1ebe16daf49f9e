/*
 * Copies an OkHttp response's code, body, success flag and request into fields when built, and
 * closes the response when the holder is closed.
 */
package unnamed;

import java.io.Closeable;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** A response; hands on to {@link Response}. */
public class ResponseHolder implements Closeable {
    public final Response response;
    public final int code;
    public final ResponseBody body;
    public final boolean isSuccessful;
    public final RequestHolder request;

    public ResponseHolder(Response response) {
        this.response = response;
        this.code = response.code();
        // Read this body before calling close(), which closes the response it belongs to.
        this.body = response.body();
        this.isSuccessful = response.isSuccessful();
        this.request = new RequestHolder(response.request());
    }

    @Override
    public void close() {
        response.close();
    }
}
