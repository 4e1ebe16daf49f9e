package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * The settings part of the main screen: it shares the main screen's view model (running state),
 * and stores the local proxy's user name.
 */
public class ProfileSettingsHost extends Fragment {
    public ServerListViewModel getViewModel() {
        return new ViewModelProvider(requireActivity()).get(ServerListViewModel.class);
    }

    public Activity getHostActivity() {
        return requireActivity();
    }

    /** Stores the local proxy's user name (blank removes it). */
    public void updateUsername(String username) {
        AppSettings.putString("pref_socks_username", username == null || username.trim().isEmpty() ? null : username.trim());
    }
}
