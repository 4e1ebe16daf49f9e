package unnamed;

/** Linear interpolation between two values. */
public final class Interpolation {
    private Interpolation() {
    }

    public static int interpolate(int start, float fraction, int end) {
        return start + Math.round(fraction * (end - start));
    }

    /** Interpolates from start to end while fraction runs from startFraction to endFraction. */
    public static float lerp(float start, float end, float startFraction, float endFraction, float fraction) {
        if (fraction <= startFraction) {
            return start;
        }
        if (fraction >= endFraction) {
            return end;
        }
        return start + (end - start) * ((fraction - startFraction) / (endFraction - startFraction));
    }
}
