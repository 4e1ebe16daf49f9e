package unnamed;

/** Another name for {@link OkHttpClientHolder}. */
public final class HttpClient extends OkHttpClientHolder {
    public HttpClient(OkHttpClientBuilder settings) {
        super(settings);
    }
}
