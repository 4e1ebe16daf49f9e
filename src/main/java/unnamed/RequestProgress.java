package unnamed;

/** The progress a {@link CancellableRequest} reports. */
public interface RequestProgress {
}
