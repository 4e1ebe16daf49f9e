/*
 * Holds a single keyed value together with the clock time it was stored, and returns it only while
 * its age is within a limit the caller gives. Storing replaces the previous entry whatever its
 * key, so a lookup for any other key misses.
 */
package unnamed;

public final class TimedValueCache {
    public final long maxAge;
    public final long lifetime;
    public final Producer clock;
    /**
     * Volatile so that load, which is not synchronized, sees the entry written by the synchronized
     * store.
     */
    public volatile CacheEntry entry;
    /** Ages in milliseconds: a fresh hit, and a stale one served when both hosts fail. */
    public final long freshTtl;
    public final long staleTtl;

    public TimedValueCache(long maxAge, long lifetime) {
        Producer clock = ClockSource.INSTANCE;
        this.maxAge = maxAge;
        this.lifetime = lifetime;
        this.clock = clock;
        this.freshTtl = maxAge;
        this.staleTtl = lifetime;
    }

    /** The same cache on another clock (milliseconds). */
    public TimedValueCache(long maxAge, long lifetime, Producer clock) {
        this.maxAge = maxAge;
        this.lifetime = lifetime;
        this.clock = clock;
        this.freshTtl = maxAge;
        this.staleTtl = lifetime;
    }

    public final void put(Object value, String key) {
        store(value, key);
    }

    /**
     * The age limit is this argument, not the maxAge field.
     */
    public final Object get(long maxAge, String key) {
        return load(maxAge, key);
    }

    public final synchronized void store(Object obj, String key) {
        Number timestamp = (Number) this.clock.produce();
        this.entry = new CacheEntry(key, obj, timestamp.longValue());
    }

    public final Object load(long maxAge, String key) {
        Number currentTime;
        CacheEntry cached = this.entry;
        if (cached != null) {
            currentTime = (Number) this.clock.produce();
            Object value = cached.value;
            long difference = currentTime.longValue() - cached.timestamp;
            // A hit needs the same key and an age from 0 to maxAge inclusive. Stored at 1000, a
            // read at 1500 with maxAge 500 returns the value, a read at 1501 returns null, and a
            // clock earlier than the store also misses.
            if (cached.key.equals(key) && difference >= 0 && difference <= maxAge) {
                return value;
            }
        }
        return null;
    }
}
