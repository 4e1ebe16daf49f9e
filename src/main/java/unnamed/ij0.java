package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** kotlin's map builders under their minified name. */
public final class ij0 {
    private ij0() {
    }

    /** mapOf: the pairs as a map in their order; a later pair with the same key wins. */
    public static Map<Object, Object> v0(ir0... pairs) {
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
        for (ir0 pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
