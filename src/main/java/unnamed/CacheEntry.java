package unnamed;

/** The single entry of a {@link TimedValueCache}: its key, value and the time it was stored. */
public final class CacheEntry {
    public final String key;
    public final Object value;
    public final long timestamp;

    public CacheEntry(String key, Object value, long timestamp) {
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
    }
}
