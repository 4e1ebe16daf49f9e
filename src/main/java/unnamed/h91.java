package unnamed;

/** Marks the suggestions adapter of a search view, whose cursor is released when it closes. */
public interface h91 {
}
