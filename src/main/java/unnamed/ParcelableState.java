package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/** Saved view state that keeps its super state (androidx AbsSavedState). */
public abstract class ParcelableState extends AbsSavedState {
    public ParcelableState(Parcelable superState) {
        super(superState);
    }

    public ParcelableState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
