package unnamed;

/**
 * A failed result held where a value would be: the Java side of kotlin.Result's failure box.
 * ResultUtils.exceptionOrNull reads it (and kotlin.Result's own).
 */
public class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ")";
    }
}
