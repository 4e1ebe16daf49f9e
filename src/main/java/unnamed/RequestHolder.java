package unnamed;

import okhttp3.Request;

/** A built request. */
public class RequestHolder {
    public final Request request;

    public RequestHolder(Request.Builder builder) {
        this.request = builder.build();
    }
}
