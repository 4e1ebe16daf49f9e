package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The log screen's lines: all lines read, and those shown under the filter (case-insensitive
 * text match; an empty filter shows all).
 */
public final class LogcatModel {
    public final List<String> allLines = new ArrayList<>();
    public List<String> shownLines = new ArrayList<>();
    public String filter = "";

    /** Recomputes the shown lines from all lines and the filter. */
    public void refresh() {
        String query = filter == null ? "" : filter.toLowerCase(Locale.ROOT);
        List<String> shown = new ArrayList<>();
        for (String line : allLines) {
            if (query.isEmpty() || line.toLowerCase(Locale.ROOT).contains(query)) {
                shown.add(line);
            }
        }
        shownLines = shown;
    }

    /** Applies the current filter: the same as refresh. */
    public void apply() {
        refresh();
    }
}
