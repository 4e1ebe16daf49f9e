/*
 * Index-addressed slots held in an AtomicReferenceArray that grows on demand. get returns null for
 * an index past the end, and set enlarges the array when the index does not fit.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ConcurrentSlots {
    private volatile AtomicReferenceArray<Object> array;

    public ConcurrentSlots(int initialCapacity) {
        this.array = new AtomicReferenceArray<>(initialCapacity);
    }

    public final int size() {
        return this.array.length();
    }
    
    public final Object get(int index) {
        // The volatile field is read once into a local, so the bound check and the read use the
        // same array.
        AtomicReferenceArray<Object> arr = this.array;
        return index < arr.length() ? arr.get(index) : null;
    }
    
    public final void set(int index, SlotValue value) {
        AtomicReferenceArray<Object> arr = this.array;
        int oldLength = arr.length();
        if (index < oldLength) {
            arr.set(index, value);
        } else {
            // The new length is at least double the old one. For example, length 4 with index 10
            // gives 11, and length 4 with index 5 gives 8. With a starting capacity of 0 it
            // becomes index + 1.
            int newLength = Math.max(oldLength * 2, index + 1);
            AtomicReferenceArray<Object> newArray = new AtomicReferenceArray<>(newLength);

            int i = 0;
            while (i < oldLength) {
                newArray.set(i, arr.get(i));
                ++i;
            }

            newArray.set(index, value);
            // The array is published only after the old entries and the new value have been copied
            // in.
            this.array = newArray;
        }
    }
}
