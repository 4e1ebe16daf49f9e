/*
 * Runs one of two actions on a SearchView, chosen by kind. Kind 0 refreshes its drawable state.
 * Any other kind clears the cursor of its suggestions adapter, but only when that adapter is an
 * h91.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;

public final class SearchViewRunnable implements Runnable {
    public final int kind;
    public final SearchView searchView;

    public SearchViewRunnable(SearchView searchView, int i) {
        this.kind = i;
        this.searchView = searchView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SearchView searchView = this.searchView;
        switch (this.kind) {
            case 0:
                searchView.refreshDrawableState();
                return;
            default:
                CursorAdapter adapter = searchView.getSuggestionsAdapter();
                // instanceof is false for a null adapter, so a SearchView without suggestions is
                // left alone.
                if (adapter instanceof h91) {
                    // changeCursor with null leaves the adapter with no cursor and closes the one
                    // it had.
                    adapter.changeCursor(null);
                    return;
                }
                return;
        }
    }
}
