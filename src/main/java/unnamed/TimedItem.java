/*
 * Abstract item keyed by a string, which is also its toString. time starts at -1, and each
 * subclass supplies computeSize.
 */
package unnamed;

public abstract class TimedItem {
    public ItemGroup parent;
    public final String key;
    public final boolean isRequired;
    public long time;

    public TimedItem(String key, boolean isRequired) {
        this.key = key;
        this.isRequired = isRequired;
        this.time = -1;
    }

    @Override
    public final String toString() {
        return this.key;
    }

    public abstract long computeSize();
}
