package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.belvetec.ang.dto.entities.SubscriptionCache;
import com.belvetec.ang.dto.entities.SubscriptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored subscriptions. The app keeps its subscriptions under known ids (the account's,
 * "atris-account"); the list holds those that are stored.
 */
public class SubscriptionListViewModel extends AndroidViewModel {
    public static final String ACCOUNT_ID = "atris-account";
    public static final String[] KNOWN_IDS = {ACCOUNT_ID};

    public final List<SubscriptionCache> subscriptions = new ArrayList<>();

    public SubscriptionListViewModel(Application application) {
        super(application);
        reload();
    }

    public void reload() {
        subscriptions.clear();
        for (String id : KNOWN_IDS) {
            SubscriptionItem item = AppSettings.decodeSubscription(id);
            if (item != null) {
                subscriptions.add(new SubscriptionCache(id, item));
            }
        }
    }

    /** Removes the subscription with its servers from the stores and from the list. */
    public void removeSubscription(String subscriptionId) {
        AppSettings.removeSubscription(subscriptionId);
        reload();
    }
}
