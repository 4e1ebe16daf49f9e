/*
 * Coroutine scope that passes any failure, with its context, to DelayHelper's coroutine exception
 * handling and always reports it as handled.
 */
package unnamed;

public class FailureReportingScope extends CoroutineBase {
    @Override
    public final boolean handleException(Throwable failure) {
        DelayHelper.handleCoroutineException(context, failure);
        return true;
    }

    public FailureReportingScope(CoroutineHelper parentJob, boolean isActive) {
        super(parentJob, isActive);
    }
}
