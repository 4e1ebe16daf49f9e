package unnamed;

/** An exception thrown by a completion handler of a job. */
public final class Block {
    public final Throwable exception;

    public Block(Throwable exception) {
        this.exception = exception;
    }
}
