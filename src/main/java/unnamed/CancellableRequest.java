/*
 * A request handle with cancellation, plus its progress and result objects.
 */
package unnamed;

public interface CancellableRequest {
    void cancel();

    RequestProgress getProgress();

    RequestResult getResult();
}
