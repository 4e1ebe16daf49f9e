package unnamed;

/** The exchange a response body is read for. */
public class ConnectionHolder {
    public static final StreamState ERROR = StreamState.ERROR;

    /** One request and its response on a connection. */
    public interface Exchange {
        void cancelExchange();
    }

    public Exchange exchange;
}
