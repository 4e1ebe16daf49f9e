package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    private MapUtils() {
    }

    /** A map of the pairs' first to second values, in the order given. */
    public static Map<Object, Object> mapOf(BackupState... pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (BackupState pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
