/*
 * Rebuilds a FullSpanItem from a parcel field by field, so the reads must keep the exact order and
 * types in which the item writes itself.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a {@link FullSpanItem} back in the order it writes itself. */
public final class ParcelCreator implements Parcelable.Creator<FullSpanItem> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public FullSpanItem createFromParcel(Parcel parcel) {
        FullSpanItem item = new FullSpanItem();
        item.mPosition = parcel.readInt();
        item.mGapDir = parcel.readInt();
        // The boolean travels as an int; only 1 reads as true.
        item.mHasUnwantedGapAfter = parcel.readInt() == 1;
        // A length of 0 or less leaves mGapPerSpan as a new item has it, so an empty array does
        // not come back as an empty array.
        int length = parcel.readInt();
        if (length > 0) {
            item.mGapPerSpan = new int[length];
            parcel.readIntArray(item.mGapPerSpan);
        }
        return item;
    }

    @Override
    public FullSpanItem[] newArray(int size) {
        return new FullSpanItem[size];
    }
}
