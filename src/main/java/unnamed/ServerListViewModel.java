package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.ServerAffiliationInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The server list of one subscription (the account's by default): the stored server ids, shown
 * filtered by keywordFilter (a case-insensitive match on the remarks or the address), the test
 * delays, and whether the VPN runs.
 */
public class ServerListViewModel extends AndroidViewModel {
    public String subscriptionId = SubscriptionListViewModel.ACCOUNT_ID;
    public String keywordFilter = "";
    public final List<String> serverGuids = new ArrayList<>();
    public final MutableLiveData<List<String>> serverList = new MutableLiveData<>();
    public final MutableLiveData<Boolean> runningState = new MutableLiveData<>(Boolean.FALSE);

    public ServerListViewModel(Application application) {
        super(application);
    }

    /** Whether the VPN runs, as the core reports it now. */
    public MutableLiveData<Boolean> getRunningState() {
        runningState.setValue(CoreManager.isRunning(getApplication()));
        return runningState;
    }

    /** Reads the server ids again and shows those matching the keyword. */
    public void reloadServerList() {
        String keyword = keywordFilter == null ? "" : keywordFilter.trim().toLowerCase(Locale.ROOT);
        List<String> shown = new ArrayList<>();
        for (String guid : AppSettings.decodeServerList(subscriptionId)) {
            ProfileItem profile = AppSettings.decodeServerConfig(guid);
            if (keyword.isEmpty() || (profile != null && (contains(profile.getRemarks(), keyword) || contains(profile.getServer(), keyword)))) {
                shown.add(guid);
            }
        }
        serverGuids.clear();
        serverGuids.addAll(shown);
        serverList.setValue(new ArrayList<>(shown));
    }

    /** The same as reloadServerList. */
    public void reloadServers() {
        reloadServerList();
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword);
    }

    private static long delayOf(String guid) {
        ServerAffiliationInfo info = AppSettings.getAffiliationInfo(guid);
        return info == null ? 0L : info.getTestDelayMillis();
    }

    /** Drops from the stored list the servers whose last test failed (a delay below 0). */
    public void removeInvalid() {
        List<String> kept = new ArrayList<>();
        for (String guid : AppSettings.decodeServerList(subscriptionId)) {
            if (delayOf(guid) >= 0) {
                kept.add(guid);
            }
        }
        AppSettings.encodeServerList(subscriptionId, kept);
    }

    /**
     * Orders the stored list by test delay: measured servers fastest first, then untested ones
     * (0), then failed ones (below 0).
     */
    public void sort() {
        List<String> guids = AppSettings.decodeServerList(subscriptionId);
        guids.sort(Comparator.comparingInt((String guid) -> rank(delayOf(guid))).thenComparingLong(ServerListViewModel::delayOf));
        AppSettings.encodeServerList(subscriptionId, guids);
    }

    private static int rank(long delay) {
        return delay > 0 ? 0 : delay == 0 ? 1 : 2;
    }

    /** Shows the stored list as it now is. */
    public void applyChanges() {
        reloadServerList();
    }
}
