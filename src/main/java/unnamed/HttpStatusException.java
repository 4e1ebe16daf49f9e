package unnamed;

import java.io.IOException;

/**
 * An HTTP error status from the backend. The app throws {@link ApiStatusException}; this and
 * {@link ApiException} and {@link BillingApiException} are its other names, so a check against
 * any of them matches.
 */
public class HttpStatusException extends IOException {
    public final int statusCode;

    public HttpStatusException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public final int getCode() {
        return statusCode;
    }
}
