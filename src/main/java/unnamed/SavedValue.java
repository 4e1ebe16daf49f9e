package unnamed;

/** A value a suspend function keeps across a suspension. */
public interface SavedValue {
}
