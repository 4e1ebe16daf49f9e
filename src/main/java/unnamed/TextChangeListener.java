package unnamed;

/** Filters a screen's list as the search text changes (null clears the filter). */
public interface TextChangeListener {
    void applyFilter(String query);
}
