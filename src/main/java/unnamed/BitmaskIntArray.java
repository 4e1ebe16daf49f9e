/*
 * Holds ten int slots plus a bit mask recording which slots have been set.
 */
package unnamed;

public final class BitmaskIntArray {

    public int mask;
    public final int[] values = new int[10];

    public final int getSlot4() {
        if ((mask & 16) != 0) {
            return values[4];
        }
        // Slot 4 reads as 0xFFFF until it has been set, which is tracked by mask bit value 16.
        return 0xFFFF;
    }

    public final void setSlot(int index, int value) {
        // Indexes outside 0 to 9 are ignored without error.
        if (index < 0 || index >= values.length) return;
        mask |= (1 << index);
        values[index] = value;
    }
}
