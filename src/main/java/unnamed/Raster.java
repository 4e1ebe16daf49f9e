package unnamed;

/** A grey-scale image of {@code width} x {@code height} bytes. */
public abstract class Raster {
    public final int width;
    public final int height;

    public Raster(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** All rows, {@code width * height} bytes. */
    public abstract byte[] readAllInverted();

    /** Row {@code y}, into {@code row} when it is big enough. */
    public abstract byte[] readRowInverted(int y, byte[] row);

    public abstract boolean hasMore();

    public abstract Raster copy();
}
