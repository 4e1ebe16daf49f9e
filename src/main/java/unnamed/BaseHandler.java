package unnamed;

/** Base of {@link LifecycleAwareHandler}; declares nothing of its own. */
public interface BaseHandler {
}
