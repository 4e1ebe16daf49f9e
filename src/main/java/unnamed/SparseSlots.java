/*
 * Lazily creates a Slot for each int key in a SparseArray.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Set;

public final class SparseSlots {
    public SparseArray slots;
    public int count;
    public Set keySet;
    
    /**
     * Repeated calls with the same key return the same Slot. The slots field must already be set
     * before this is called.
     */
    public final Slot getOrCreate(int key) {
        SparseArray slots = this.slots;
        Slot slot = (Slot) slots.get(key);
        if (slot == null) {
            slot = new Slot();
            slots.put(key, slot);
        }
        
        return slot;
    }
}
