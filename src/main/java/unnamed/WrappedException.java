package unnamed;

/** An exception that carries the one a dispatcher threw. */
public class WrappedException extends RuntimeException {
    public final Throwable cause;

    public WrappedException(Throwable cause) {
        super(cause);
        this.cause = cause;
    }
}
