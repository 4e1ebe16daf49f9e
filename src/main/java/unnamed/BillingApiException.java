package unnamed;

/** Another name for {@link ApiStatusException}. */
public class BillingApiException extends ApiException {
    public BillingApiException(String message, int statusCode) {
        super(message, statusCode);
    }
}
