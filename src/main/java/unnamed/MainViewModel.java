package unnamed;

import android.app.Application;

/**
 * The main screen's view model: the server list (ServerListViewModel) under the name the main
 * screen uses.
 */
public class MainViewModel extends ServerListViewModel {
    public MainViewModel(Application application) {
        super(application);
    }
}
