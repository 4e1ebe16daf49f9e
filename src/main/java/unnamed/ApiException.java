package unnamed;

/** Another name for {@link ApiStatusException}. */
public class ApiException extends HttpStatusException {
    public ApiException(String message, int statusCode) {
        super(message, statusCode);
    }
}
