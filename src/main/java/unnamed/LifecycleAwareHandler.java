/*
 * A marker subtype of BaseHandler that adds no methods of its own.
 */
package unnamed;

public interface LifecycleAwareHandler extends BaseHandler {
}
