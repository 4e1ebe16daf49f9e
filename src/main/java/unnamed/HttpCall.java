package unnamed;

/** Another name for {@link DnsOverrideClient}. */
public final class HttpCall extends DnsOverrideClient {
    public HttpCall(OkHttpClientHolder client, RequestHolder request, boolean forWebSocket) {
        super(client, request, forWebSocket);
    }
}
