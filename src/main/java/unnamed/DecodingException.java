package unnamed;

/** The received data could not be decoded. */
public final class DecodingException extends Exception {
    public DecodingException(String message) {
        super(message);
    }
}
