package unnamed;

import com.google.zxing.ResultPoint;

/** A point found in an image (ZXing's ResultPoint). */
public class i01 extends ResultPoint {
    public i01(float x, float y) {
        super(x, y);
    }
}
