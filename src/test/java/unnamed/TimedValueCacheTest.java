/*
 * Checks the fresh and stale age limits of TimedValueCache, 15000 and 300000 on a clock the test
 * drives. It also checks that a value is returned only for the key it was put with.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TimedValueCacheTest {
    /**
     * The clock read by the cache through the Producer, moved forward by hand.
     */
    private long now = 1000L;

    @Test
    public void freshAndStaleWindowsAndTheKey() {
        TimedValueCache cache = new TimedValueCache(15000L, 300000L, new Producer() {
            @Override
            public Object produce() {
                return now;
            }
        });
        cache.put("billing", "token");
        now += 15000L;
        // Age exactly 15000 equals the fresh limit and still counts as fresh.
        assertEquals("billing", cache.get(cache.freshTtl, "token"));
        assertNull(cache.get(cache.freshTtl, "other"));
        now += 1L;
        // One step past it the fresh lookup misses, while the stale limit still returns the value.
        assertNull(cache.get(cache.freshTtl, "token"));
        assertEquals("billing", cache.get(cache.staleTtl, "token"));
        now += 300000L;
        // At age 315001 the value is beyond the stale limit too.
        assertNull(cache.get(cache.staleTtl, "token"));
    }
}
