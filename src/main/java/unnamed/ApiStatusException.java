package unnamed;

/** A non-2xx answer of the backend: the message of its {"error"} body, and the status code. */
public final class ApiStatusException extends BillingApiException {
    public ApiStatusException(String message, int statusCode) {
        super(message, statusCode);
    }
}
