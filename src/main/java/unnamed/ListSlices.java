package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * kotlin's take: a copy of the first n elements of a list.
 */
public final class ListSlices {
    private ListSlices() {
    }

    public static <T> List<T> take(List<T> list, int n) {
        return new ArrayList<>(list.subList(0, Math.min(n, list.size())));
    }
}
