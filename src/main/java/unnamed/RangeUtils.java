/*
 * Static int clamp for Java callers, using kotlin's coerceIn.
 */
package unnamed;

import kotlin.ranges.RangesKt;

/**
 * kotlin.ranges coerceIn.
 */
public final class RangeUtils {
    private RangeUtils() {
    }

    /**
     * Throws IllegalArgumentException when minimum exceeds maximum; coerceIn(15, 0, 10) gives 10.
     */
    public static int coerceIn(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
