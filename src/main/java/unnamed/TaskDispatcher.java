package unnamed;

/** What a {@link DispatcherProvider} supplies. */
public interface TaskDispatcher {
}
