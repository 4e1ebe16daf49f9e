package unnamed;

import okhttp3.Request;

/** The request builder under the name the app uses; it is {@link Request.Builder}. */
public class HttpRequestBuilder extends Request.Builder {
    public HttpRequestBuilder() {
        super();
    }

    public HttpRequestBuilder(Request request) {
        super(request);
    }
}
