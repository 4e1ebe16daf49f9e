package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** kotlin's mapOf under its minified name v0: the pairs in order, a later key replacing an earlier one. */
public final class ij0 {
    private ij0() {
    }

    public static Map<Object, Object> v0(ir0... pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (ir0 pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
