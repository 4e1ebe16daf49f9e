package unnamed;

import java.io.IOException;

import okhttp3.Call;

/** One call of a request on a client; hands on to {@link Call}. */
public class DnsOverrideClient {
    public final Call call;

    public DnsOverrideClient(OkHttpClientHolder client, RequestHolder request, boolean forWebSocket) {
        this.call = client.client.newCall(request.request);
    }

    public ResponseHolder execute() throws IOException {
        return new ResponseHolder(call.execute());
    }
}
