package unnamed;

import com.google.zxing.ResultPoint;

/**
 * A point (ZXing's ResultPoint) with an extra weight that is fixed at construction.
 */
public final class WeightedPoint extends ResultPoint {
    public final float weight;

    public WeightedPoint(float f, float f2, float weight) {
        super(f, f2);
        this.weight = weight;
    }
}
