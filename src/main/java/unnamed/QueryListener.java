package unnamed;

/** Filters a screen's list by the search text (null clears the filter). */
public interface QueryListener {
    void applyFilter(String query);
}
