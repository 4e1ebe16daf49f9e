package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * kotlin.collections getValue: the value of a key that must be present.
 */
public final class MapHelpers {
    private MapHelpers() {
    }

    public static <K, V> V getValue(Map<K, ? extends V> map, K key) {
        return MapsKt.getValue(map, key);
    }
}
