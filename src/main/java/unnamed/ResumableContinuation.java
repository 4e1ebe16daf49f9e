package unnamed;

/** A continuation that can be cancelled with a cause. */
public interface ResumableContinuation {
    boolean cancel(Throwable cause);
}
