/*
 * Exposes the task dispatcher that an implementing object offers.
 */
package unnamed;

public interface DispatcherProvider {
    TaskDispatcher getDispatcher();
}
