package unnamed;

/**
 * A point from i01 with an extra weight that is fixed at construction.
 */
public final class WeightedPoint extends i01 {
    public final float weight;

    public WeightedPoint(float f, float f2, float weight) {
        super(f, f2);
        this.weight = weight;
    }
}
