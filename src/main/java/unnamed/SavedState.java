/*
 * Saved view state that adds a position and an expanded flag after the superclass data.
 * writeToParcel and the parcel constructor must use the same order: superclass data, then
 * position, then expanded written as 1 or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends ParcelableState {
    public static final Parcelable.Creator<SavedState> CREATOR = new StateCreator(14);
    public int position;
    public boolean expanded;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        position = parcel.readInt();
        expanded = parcel.readInt() != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(position);
        parcel.writeInt(expanded ? 1 : 0);
    }

    /**
     * Fresh state wrapping a superclass state: position starts at 0 and expanded at false.
     */
    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
