package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * A LiveData of the VPN running state: null until known.
 */
public final class LiveDataHolder extends MutableLiveData<Boolean> {
}
