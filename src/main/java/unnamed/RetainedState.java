package unnamed;

/** State kept across a restart; {@link PersistentRetainedState} is one kind of it. */
public class RetainedState {
}
