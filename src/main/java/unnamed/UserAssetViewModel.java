/*
 * Keeps an in-memory list of asset URL caches decoded from AssetStore, filled when the view model
 * is built and refilled by reload.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.belvetec.ang.dto.entities.AssetUrlCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The user assets as stored (AssetStore).
 */
public class UserAssetViewModel extends AndroidViewModel {
    public final List<AssetUrlCache> assetCaches = new ArrayList<>();

    public UserAssetViewModel(Application application) {
        super(application);
        reload();
    }

    /**
     * Clears before adding, so a repeated reload replaces the list rather than duplicating
     * entries.
     */
    public void reload() {
        assetCaches.clear();
        assetCaches.addAll(AssetStore.decodeAssetUrls());
    }
}
