/*
 * Wraps a built OkHttp request together with its headers; toBuilder hands that request to an
 * HttpRequestBuilder so it can be changed further.
 */
package unnamed;

import okhttp3.Headers;
import okhttp3.Request;

/** A built request. */
public class RequestHolder {
    public final Request request;
    public final Headers headers;

    /**
     * Builds at once, so later changes to the builder are not seen here.
     */
    public RequestHolder(Request.Builder builder) {
        this(builder.build());
    }

    public RequestHolder(Request request) {
        this.request = request;
        this.headers = request.headers();
    }

    /** A builder that starts from this request. */
    public HttpRequestBuilder toBuilder() {
        return new HttpRequestBuilder(request);
    }
}
