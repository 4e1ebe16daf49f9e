/*
 * Pairs an integer position with a value that may be null, and compares and hashes by both; the
 * fields are final and set once by the constructor.
 */
package unnamed;

public final class IndexedValue {
    public final int index;
    public final Object value;

    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ')';
    }

    @Override
    public final int hashCode() {
        int n = Integer.hashCode(this.index);
        Object object = this.value;
        // A null value adds 0, so index 2 with a null value hashes to 2 * 31 + 0 = 62.
        return n * 31 + (object == null ? 0 : object.hashCode());
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof IndexedValue)) {
            return false;
        }
        IndexedValue indexedValue = (IndexedValue)object;
        // The index is compared first, so differing positions return false without comparing the
        // values.
        if (this.index != indexedValue.index) {
            return false;
        }
        return StringEquality.areEqual(this.value, indexedValue.value);
    }
}
