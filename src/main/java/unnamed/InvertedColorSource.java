/*
 * Wraps another Raster of the same size and maps each byte value v to 255 - v. Whole reads, row
 * reads, hasMore and copies are all delegated to the source.
 */
package unnamed;

public final class InvertedColorSource extends Raster {
    public final Raster source;

    public InvertedColorSource(Raster raster) {
        super(raster.width, raster.height);
        this.source = raster;
    }

    @Override // unnamed.Raster
    public final byte[] readAllInverted() {
        byte[] readAllInverted = this.source.readAllInverted();
        byte[] bArr = new byte[this.width * this.height];
        for (int i = 0; i < this.width * this.height; i++) {
            // The mask reads the byte as unsigned 0 to 255, so 0 becomes 255 and 200 becomes 55.
            bArr[i] = (byte) (255 - (readAllInverted[i] & 255));
        }
        return bArr;
    }

    @Override // unnamed.Raster
    public final byte[] readRowInverted(int i, byte[] bArr) {
        // The row is inverted in place in whatever array the source returns, which may be the
        // caller's bArr.
        byte[] readRowInverted = this.source.readRowInverted(i, bArr);
        for (int i2 = 0; i2 < this.width; i2++) {
            readRowInverted[i2] = (byte) (255 - (readRowInverted[i2] & 255));
        }
        return readRowInverted;
    }

    @Override // unnamed.Raster
    public final boolean hasMore() {
        return this.source.hasMore();
    }

    @Override // unnamed.Raster
    public final Raster copy() {
        // The copy wraps a copy of the source, so it stays inverted.
        return new InvertedColorSource(this.source.copy());
    }
}
