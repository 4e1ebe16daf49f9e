package unnamed;

import okhttp3.Request;

/** Another name for {@link RequestHolder}. */
public final class HttpRequest extends RequestHolder {
    public HttpRequest(Request.Builder builder) {
        super(builder);
    }
}
