package unnamed;

import androidx.appcompat.widget.SearchView;

/** A screen's search field: the text, as it is typed or submitted, filters the screen's list. */
public final class SearchFilterListener implements SearchView.OnQueryTextListener {
    private final QueryListener filter;

    public SearchFilterListener(QueryListener filter) {
        this.filter = filter;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filter.applyFilter(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filter.applyFilter(newText);
        return false;
    }
}
