package unnamed;

/** The result a {@link CancellableRequest} hands back. */
public interface RequestResult {
}
