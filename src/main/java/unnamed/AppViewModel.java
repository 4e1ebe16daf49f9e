package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * The app's view model base: androidx's AndroidViewModel, with the application as a field.
 */
public class AppViewModel extends AndroidViewModel {
    public final Application application;

    public AppViewModel(Application application) {
        super(application);
        this.application = application;
    }
}
