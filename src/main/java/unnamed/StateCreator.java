package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a {@link SavedState} from a parcel. */
public final class StateCreator implements Parcelable.ClassLoaderCreator<SavedState> {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new SavedState(parcel, classLoader);
    }

    @Override
    public SavedState createFromParcel(Parcel parcel) {
        return new SavedState(parcel, null);
    }

    @Override
    public SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
